/*
 * Builds the controls for the global chromatic aberration effect. createPreviewView adds
 * horizontal and vertical distance sliders bound to its offset attributes, and createEditorView
 * adds target buttons and an on or off toggle for the same effect to the bar. Both methods read
 * the effect from the IconPackConfig they are given and report edits through the listener.
 */
package editor.options;

import android.view.ViewGroup;

import app.iconpack.editorglue.ConfigChangeListener;
import app.iconpack.editorglue.EditorViews;
import app.iconpack.editorglue.IconPackEditorTab;

import fenrelia.customviews.SeekBarWithIconAndSideButton;
import fenrelia.icongenerator.config.EffectConfig;
import fenrelia.icongenerator.config.IconPackConfig;
import fenrelia.iconpackstudio.editor.editingActivity.EditBottomSheet;
import fenrelia.iconpackstudio.revanced.R;

import org.jetbrains.annotations.NotNull;

public final class OffsetPanel extends IconPackEditorTab {

    @Override
    @NotNull
    public ViewGroup createPreviewView(ViewGroup contentLayout, IconPackConfig iconPackConfig, ConfigChangeListener listener) {
        // No Kotlin null checks guard these arguments, so a null config fails at this call
        // instead.
        EffectConfig.ChromaticAberrationConfig aberration =iconPackConfig.getGlobal().getChromaticAberration();
        SeekBarWithIconAndSideButton s;
        // Both offsets range over 0 to 100, so neither shift can be set negative from this tab.
        s = EditorViews.addAttributeSeekBar(contentLayout, 0, 100, aberration.getOffsetX(), listener);
        s.setIconResource(R.drawable.ic_distance_x);
        s.setLabelResource(R.string.distance_h);
        s = EditorViews.addAttributeSeekBar(contentLayout, 0, 100, aberration.getOffsetY(), listener);
        s.setIconResource(R.drawable.ic_distance_y);
        s.setLabelResource(R.string.distance_v);
        return contentLayout;
    }

    @Override
    @NotNull
    public ViewGroup createEditorView(ViewGroup bar, IconPackConfig iconPackConfig, ConfigChangeListener listener, EditBottomSheet editBottomSheet) {
        EffectConfig.ChromaticAberrationConfig aberration =iconPackConfig.getGlobal().getChromaticAberration();
        // The same false flag is passed to addTargetButtons as in the perspective and shadow tabs.
        EditorViews.addTargetButtons(bar, aberration,listener,  false);
        EditorViews.addToggleButton(bar, aberration, listener);
        return bar;
    }


}
