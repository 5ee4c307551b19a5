/*
 * Relay activity with no layout of its own. On creation it opens LogoPickerActivity when the
 * "pickLogo" extra is true and ConfigPickerActivity otherwise, copying every incoming extra
 * across. Whatever result comes back is handed unchanged to this activity's caller, and the relay
 * then finishes.
 */
package fenrelia.iconpackstudio.editor.configPickerActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import fenrelia.iconpackstudio.iconcreator.LogoPickerActivity;

import org.jetbrains.annotations.Nullable;

public final class IconPickerActivity extends Activity {
   @Override
   protected final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // The request code is not checked, so any returned result is forwarded.
      this.setResult(resultCode, data);
      this.finish();
   }

   @Override
   protected final void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Intent intent = new Intent();
      if (this.getIntent().getBooleanExtra("pickLogo", false)) {
         intent.setClass(this, LogoPickerActivity.class);
      } else {
         intent.setClass(this, ConfigPickerActivity.class);
      }

      Bundle extras = this.getIntent().getExtras();
      if (extras != null) {
         intent.putExtras(extras);
      }

      this.startActivityForResult(intent, 1);
   }
}
