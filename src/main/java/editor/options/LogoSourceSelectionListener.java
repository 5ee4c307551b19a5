package editor.options;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import app.iconpack.editorglue.ConfigChangeListener;

import fenrelia.customviews.SingleSelectionItem;
import fenrelia.icongenerator.config.IconPackConfig;
import fenrelia.iconpackstudio.editor.IconPackPickerActivity;

/**
 * Stores the chosen logo source code. A picture from file (4) or another icon pack (5) is then
 * asked of the user, the answer coming back to the editor activity under 5961 or 5962. The
 * compositing choices and the letters slider follow the new source.
 */
public final class LogoSourceSelectionListener implements SingleSelectionItem.SelectionListener {
    final LogoSourcePanel panel;
    final ViewGroup parentView;
    final IconPackConfig config;
    final Context context;
    final ConfigChangeListener listener;

    LogoSourceSelectionListener(LogoSourcePanel panel, ViewGroup parentView, IconPackConfig config, Context context, ConfigChangeListener listener) {
        this.panel = panel;
        this.parentView = parentView;
        this.config = config;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onItemSelected(int code) {
        this.config.getLogo().getDesign().setType(code);
        if (code == 4) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            ((Activity) this.context).startActivityForResult(pick, 5961);
        } else if (code == 5) {
            Intent pick = new Intent(this.context, IconPackPickerActivity.class);
            ((Activity) this.context).startActivityForResult(pick, 5962);
        }
        this.panel.compositingSelector.setItems(
                LogoSourcePanel.createCompositingItems(this.panel, this.parentView.getResources(), this.config),
                this.config.getLogo().getDesign().getBlendMode().getValue(),
                new CompositingSelectionListener(this.config, this.listener));
        LogoSourcePanel.updateSliderVisibility(this.panel, this.config);
        this.listener.onConfigChanged();
    }
}
