package preview;

import android.view.View;

import fenrelia.iconpackstudio.editor.previewActivity.PreviewActivity;

/**
 * Clicks of PreviewActivity's top bar: kind 0 is the back button, any other kind the save button.
 */
public final class PreviewClickListener implements View.OnClickListener {
    public final PreviewActivity activity;
    public final int kind;

    public PreviewClickListener(PreviewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.onBackPressed();
                return;
            default:
                PreviewActivity.Companion.onSavePressed(this.activity);
        }
    }
}
