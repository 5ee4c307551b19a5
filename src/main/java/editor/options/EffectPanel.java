/*
 * Builds the editor tab for the logo's long shadow. The preview view adds three sliders: length (1
 * to 200), angle (-180 to 180) and paint (0 to 100). The editor view holds only the on/off toggle.
 * Every control is bound to the LongShadowConfig read from config.getLogo(), and each reports
 * edits through the given listener.
 */
package editor.options;

import android.view.ViewGroup;

import fenrelia.icongenerator.config.EffectConfig.LongShadowConfig;
import fenrelia.icongenerator.config.IconPackConfig;
import fenrelia.iconpackstudio.editor.editingActivity.EditBottomSheet;
import fenrelia.iconpackstudio.revanced.R;

import app.iconpack.editorglue.ConfigChangeListener;
import app.iconpack.editorglue.EditorViews;
import app.iconpack.editorglue.IconPackEditorTab;
import org.jetbrains.annotations.NotNull;

public final class EffectPanel extends IconPackEditorTab {
    @Override
    @NotNull
    public final ViewGroup createPreviewView(ViewGroup group, IconPackConfig config, ConfigChangeListener listener) {
        LongShadowConfig longShadow = config.getLogo().getLongShadow();
        // Length starts at 1, so this slider cannot set a zero-length shadow; it is also the only
        // one of the three given an icon.
        EditorViews.addAttributeSeekBar(group, 1, 200, longShadow.getLength(), listener).setIconResource(R.drawable.ic_blur);
        EditorViews.addAttributeSeekBar(group, -180, 180, longShadow.getAngle(), listener);
        EditorViews.addAttributeSeekBar(group, 0, 100, longShadow.getPaint(), listener);
        return group;
    }

    @Override
    @NotNull
    public final ViewGroup createEditorView(ViewGroup group, IconPackConfig config, ConfigChangeListener listener, EditBottomSheet sheet) {
        LongShadowConfig longShadow = config.getLogo().getLongShadow();
        EditorViews.addToggleButton(group, longShadow, listener);
        return group;
    }
}
