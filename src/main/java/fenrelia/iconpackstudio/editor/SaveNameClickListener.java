/*
 * Reads the typed name, strips characters with codes up to 32 from both ends, and passes the
 * result, together with the stored SaveInfo, copy flag and dialog, to saveConfigWithAnotherName.
 */
package fenrelia.iconpackstudio.editor;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

import fenrelia.iconpackstudio.SaveInfo;


public final class SaveNameClickListener implements View.OnClickListener {
   public final EditText editText;
   public final SaveInfo saveInfo;
   public final boolean saveAsCopy;
   public final Dialog dialog;

   public SaveNameClickListener(EditText editText, SaveInfo saveInfo, boolean saveAsCopy, AlertDialog dialog) {
      this.editText = editText;
      this.saveInfo = saveInfo;
      this.saveAsCopy = saveAsCopy;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
	   String rawName = this.editText.getText().toString();
	   int startIndex = 0;
	   int endIndex = rawName.length() - 1;
	   boolean startFound = false;

	   // trims leading and trailing characters up to the space character
	   while (startIndex <= endIndex) {
	      // Code 32 is the space; tabs, newlines and other control characters fall below it, so
	      // they count as whitespace too.
	      boolean isWhitespace = Intrinsics.compare(rawName.charAt(!startFound ? startIndex : endIndex), 32) <= 0;
	      if (!startFound) {
	         if (isWhitespace) {
	            ++startIndex;
	         } else {
	            startFound = true;
	         }
	      } else {
	         if (!isWhitespace) {
	            break;
	         }

	         --endIndex;
	      }
	   }

		// For "  Pack \n" the start stops at index 2 and the end at index 5, giving "Pack". Blank
		// or empty input leaves startIndex past endIndex and yields an empty string.
		String trimmedName = rawName.subSequence(startIndex, endIndex + 1).toString();
		EditingActivitiyUtilsKt.saveConfigWithAnotherName(this.saveInfo, trimmedName, this.saveAsCopy, this.dialog);
	}
}
