/*
 * Builds the editor tab for the global bezel, taken from config.getGlobal().getBezel() at build
 * time. The preview view holds two sliders: one on the bezel width, shown as height with a 0 to 10
 * range, and one on its paint, shown as intensity with a 0 to 100 range. The editor view holds
 * target buttons and an on/off toggle for the same bezel. Every control is given the shared change
 * listener.
 */
package editor.options;

import android.view.ViewGroup;

import fenrelia.customviews.SeekBarWithIconAndSideButton;
import fenrelia.icongenerator.config.IconPackConfig;
import fenrelia.icongenerator.config.EffectConfig.BezelConfig;
import fenrelia.iconpackstudio.editor.editingActivity.EditBottomSheet;
import fenrelia.iconpackstudio.revanced.R;

import app.iconpack.editorglue.ConfigChangeListener;
import app.iconpack.editorglue.EditorViews;
import app.iconpack.editorglue.IconPackEditorTab;
import org.jetbrains.annotations.NotNull;

public final class BackgroundPanel2 extends IconPackEditorTab {
    @Override
    @NotNull
    public final ViewGroup createPreviewView(ViewGroup group, IconPackConfig config, ConfigChangeListener listener) {
        BezelConfig bezel = config.getGlobal().getBezel();
        // The width attribute is deliberately presented with the height icon and label.
        SeekBarWithIconAndSideButton slider = EditorViews.addAttributeSeekBar(group, 0, 10, bezel.getWidth(), listener);
        slider.setIconResource(R.drawable.ic_height);
        slider.setLabelResource(R.string.height);
        slider = EditorViews.addAttributeSeekBar(group, 0, 100, bezel.getPaint(), listener);
        slider.setIconResource(R.drawable.ic_intensity);
        slider.setLabelResource(R.string.intensity);
        return group;
    }

    @Override
    @NotNull
    public final ViewGroup createEditorView(ViewGroup group, IconPackConfig config, ConfigChangeListener listener, EditBottomSheet sheet) {
        BezelConfig bezel = config.getGlobal().getBezel();
        EditorViews.addTargetButtons(group, bezel, listener, false);
        EditorViews.addToggleButton(group, bezel, listener);
        return group;
    }
}
