/*
 * One click listener class serves five actions, chosen by kind, and the three Object slots carry
 * the targets that each branch casts them to. Kinds 0 to 3 select fixed actions, and any other
 * value falls through to the save dialog's name generator. The objects passed in must match the
 * casts for their kind, or the click throws ClassCastException.
 */
package fenrelia.iconpackstudio.editor;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.databinding.NameInputBaseBinding;

import fenrelia.iconpackstudio.IconPackNameGenerator;
import fenrelia.iconpackstudio.editor.configPickerActivity.ConfigPickerActivity;
import fenrelia.iconpackstudio.editor.editingActivity.PreviewControlsView;
import fenrelia.iconpackstudio.editor.editingActivity.PreviewView;
import fenrelia.iconpackstudio.editor.homeActivity.HomeActivity;
import fenrelia.iconpackstudio.editor.saveApply.SaveApplyDialogFragment;

import templates.TemplateItem;

public final class DispatchingClickListener implements View.OnClickListener {
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;

   public DispatchingClickListener(int kind, Object first, Object second, Object third) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public final void onClick(View v) {
		switch (this.kind) {
			case 0:
				// Runs the name generation in the activity's lifecycle scope, so it is cancelled if
				// the activity is destroyed.
				EditingActivitiyUtilsKt.generateNameInto((AppCompatActivity) this.first, (IconPackNameGenerator) this.second, (NameInputBaseBinding) this.third);
				return;
			case 1:
				ConfigPickerActivity.editIconPackFromTemplate((ConfigPickerActivity) this.first, (TemplateItem) this.second, (BottomSheetDialog) this.third);
				return;
			case 2:
				((PreviewControlsView) this.first).cycleWallMode((PreviewView) this.second, (View) this.third);
				return;
			case 3:
				HomeActivity activity = (HomeActivity) this.first;
				Context context = (Context) this.second;
				AppCompatDialog dialog = (BottomSheetDialog) this.third;
				// Kind 3 opens IconPackPickerActivity for a result under request code 4715, which
				// HomeActivity must match in its onActivityResult, and then closes the bottom
				// sheet.
				Intent intent = new Intent();
				intent.setClass(context, IconPackPickerActivity.class);
				activity.startActivityForResult(intent, 4715);
				dialog.dismiss();
				return;
			default:
				((SaveApplyDialogFragment) this.first).generateDefaultName((IconPackNameGenerator) this.second, (NameInputBaseBinding) this.third);
				return;
		}
	}
}
