/*
 * Builds the editor tab for placing the logo. The preview view adds three sliders: horizontal and
 * vertical offset, taken from the logo's offset option and each ranging -50 to 50, and rotation
 * ranging -180 to 180. The editor view adds nothing and returns the layout unchanged, so this tab
 * has no toggle or color picker.
 */
package editor.options;

import android.view.ViewGroup;

import fenrelia.customviews.SeekBarWithIconAndSideButton;
import fenrelia.icongenerator.config.IconPackConfig;
import fenrelia.iconpackstudio.editor.editingActivity.EditBottomSheet;
import fenrelia.iconpackstudio.revanced.R;

import app.iconpack.editorglue.ConfigChangeListener;
import app.iconpack.editorglue.EditorViews;
import app.iconpack.editorglue.IconPackEditorTab;
import org.jetbrains.annotations.NotNull;

public final class LogoOffsetPanel extends IconPackEditorTab {
    @Override
    @NotNull
    public final ViewGroup createPreviewView(@NotNull ViewGroup contentLayout, @NotNull IconPackConfig iconPackConfig, @NotNull ConfigChangeListener onIconPackConfiChangeListener) {
        // getLogo().getOffsetOption() is looked up again for each slider instead of being held in
        // a local.
        SeekBarWithIconAndSideButton slider = EditorViews.addAttributeSeekBar(contentLayout, -50, 50, iconPackConfig.getLogo().getOffsetOption().getX(), onIconPackConfiChangeListener);
        slider.setIconResource(R.drawable.ic_move_h);
        slider.setLabelResource(R.string.move_h);
        slider = EditorViews.addAttributeSeekBar(contentLayout, -50, 50, iconPackConfig.getLogo().getOffsetOption().getY(), onIconPackConfiChangeListener);
        slider.setIconResource(R.drawable.ic_move_v);
        slider.setLabelResource(R.string.move_v);
        // Rotation comes straight from the logo rather than from the offset option, and it gets an
        // icon but no label.
        slider = EditorViews.addAttributeSeekBar(contentLayout, -180, 180, iconPackConfig.getLogo().getRotation(), onIconPackConfiChangeListener);
        slider.setIconResource(R.drawable.ic_rotate);
        return contentLayout;
    }

    @Override
    @NotNull
    public final ViewGroup createEditorView(@NotNull ViewGroup contentLayout, @NotNull IconPackConfig iconPackConfig, @NotNull ConfigChangeListener onIconPackConfiChangeListener, @NotNull EditBottomSheet editBottomSheet) {
        return contentLayout;
    }
}
