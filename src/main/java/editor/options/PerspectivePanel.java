/*
 * Builds the controls for the background perspective effect. createPreviewView adds two sliders
 * for rotation around the Y and X axes, and createEditorView adds target buttons and a toggle
 * bound to the same PerspectiveConfig. Every edit is reported through the shared config listener.
 */
package editor.options;

import android.view.ViewGroup;

import app.iconpack.editorglue.ConfigChangeListener;
import app.iconpack.editorglue.EditorViews;
import app.iconpack.editorglue.IconPackEditorTab;

import fenrelia.customviews.SeekBarWithIconAndSideButton;
import fenrelia.icongenerator.config.Attributes;
import fenrelia.icongenerator.config.EffectConfig;
import fenrelia.icongenerator.config.IconPackConfig;
import fenrelia.iconpackstudio.editor.editingActivity.EditBottomSheet;
import fenrelia.iconpackstudio.revanced.R;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class PerspectivePanel extends IconPackEditorTab {
    public PerspectivePanel() {
    }

    @Override
    @NotNull
    public ViewGroup createPreviewView(@NotNull ViewGroup contentLayout, @NotNull IconPackConfig iconPackConfig, @NotNull ConfigChangeListener listener) {
        SeekBarWithIconAndSideButton s;
        // The Kotlin checks reject null arguments before the config is read.
        Intrinsics.checkNotNullParameter(contentLayout, "contentLayout");
        Intrinsics.checkNotNullParameter(iconPackConfig, "iconPackConfig");
        Intrinsics.checkNotNullParameter(listener, "onIconPackConfiChangeListener");
        EffectConfig.PerspectiveConfig perspectiveOption = iconPackConfig.getBackground().getPerspective();
        Attributes.FloatAttribute rotationY = perspectiveOption.getRotationY();
        // A null rotation attribute fails here with the quoted message instead of inside
        // addAttributeSeekBar.
        Intrinsics.checkNotNullExpressionValue(rotationY, "perspectiveOption.rotationY");
        // Both rotations span -90 to 90; rotation around the Y axis comes first and is labelled
        // horizontal, rotation around X is labelled vertical.
        s = EditorViews.addAttributeSeekBar(contentLayout, -90, 90, rotationY, listener);
        s.setIconResource(R.drawable.ic_rotate_y);
        s.setLabelResource(R.string.rotate_h);
        Attributes.FloatAttribute rotationX = perspectiveOption.getRotationX();
        Intrinsics.checkNotNullExpressionValue(rotationX, "perspectiveOption.rotationX");
        s = EditorViews.addAttributeSeekBar(contentLayout, -90, 90, rotationX, listener);
        s.setIconResource(R.drawable.ic_rotate_x);
        s.setLabelResource(R.string.rotate_v);
        return contentLayout;
    }

    @Override
    @NotNull
    public ViewGroup createEditorView(@NotNull ViewGroup bar, @NotNull IconPackConfig iconPackConfig, @NotNull ConfigChangeListener listener, @NotNull EditBottomSheet editBottomSheet) {
        Intrinsics.checkNotNullParameter(bar, "bar");
        Intrinsics.checkNotNullParameter(iconPackConfig, "iconPackConfig");
        Intrinsics.checkNotNullParameter(listener, "onIconPackConfiChangeListener");
        Intrinsics.checkNotNullParameter(editBottomSheet, "editBottomSheet");
        EffectConfig.PerspectiveConfig perspectiveOption = iconPackConfig.getBackground().getPerspective();
        // A null perspective config fails here, before anything is added to the bar.
        Intrinsics.checkNotNullExpressionValue(perspectiveOption, "perspectiveOption");
        // The same false flag is passed as in the offset and shadow tabs, followed by the on or
        // off toggle for the perspective effect.
        EditorViews.addTargetButtons(bar, perspectiveOption, listener, false);
        EditorViews.addToggleButton(bar, perspectiveOption, listener);
        return bar;
    }
}
