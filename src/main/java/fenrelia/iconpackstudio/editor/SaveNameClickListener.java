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
	   EditText $editText = this.editText;
	   SaveInfo $saveInfo = this.saveInfo;
	   boolean $saveAsCopy = this.saveAsCopy;
	   Dialog $dialog = this.dialog;
	   Intrinsics.checkNotNullParameter($editText, "$editText");
	   Intrinsics.checkNotNullParameter($saveInfo, "$saveInfo");
	   Intrinsics.checkNotNullParameter($dialog, "$dialog");
	   // Strips characters at or below U+0020 from both ends. For example, "  Pack 1\n" becomes
	   // "Pack 1", and blank or empty input gives an empty name.
	   String safeName = $editText.getText().toString();
	   int startIndex = 0;
	   int endIndex = safeName.length() - 1;
	   boolean startFound = false;

	   // trims leading and trailing characters up to the space character
	   while (startIndex <= endIndex) {
	      boolean endWhitespace = Intrinsics.compare(safeName.charAt(!startFound ? startIndex : endIndex), 32) <= 0;
	      if (!startFound) {
	         if (endWhitespace) {
	            ++startIndex;
	         } else {
	            startFound = true;
	         }
	      } else {
	         if (!endWhitespace) {
	            break;
	         }

	         --endIndex;
	      }
	   }

		String trimmedName = safeName.subSequence(startIndex, endIndex + 1).toString();
		// Saving runs as a coroutine, so onClick returns before the save finishes. The dialog is
		// handed to that work instead of being closed here.
		EditingActivitiyUtilsKt.saveConfigWithAnotherName($saveInfo, trimmedName, $saveAsCopy, $dialog);
	}
}
