/*
 * Builds the editor tab for the background fill. createPreviewView adds seek bars for the angle
 * and the two start points and keeps references to them in fields. createEditorView adds the fill
 * editor button and then uses the current fill type to show those three bars for type 1 and hide
 * them for any other type. Because the fields are filled only by createPreviewView, the show/hide
 * step in createEditorView does nothing until a preview view has been built. The tab is offered
 * for every config.
 */
package editor.options;

import android.view.View;
import android.view.ViewGroup;

import app.iconpack.editorglue.ConfigChangeListener;
import app.iconpack.editorglue.EditorViews;
import app.iconpack.editorglue.IconPackEditorTab;
import fenrelia.customviews.SeekBarWithIconAndSideButton;
import fenrelia.icongenerator.config.IconPackConfig;
import fenrelia.iconpackstudio.editor.editingActivity.EditBottomSheet;
import fenrelia.iconpackstudio.revanced.R;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FillSection extends IconPackEditorTab {

    /**
     * Set by createPreviewView and read by createEditorView; each stays null until the first
     * preview build, and a later build replaces it.
     */
    @Nullable private SeekBarWithIconAndSideButton angleSeekBar;
    @Nullable private SeekBarWithIconAndSideButton startPoint1SeekBar;
    @Nullable private SeekBarWithIconAndSideButton startPoint2SeekBar;

    @NotNull
    @Override
    public final ViewGroup createEditorView(@NotNull ViewGroup bar, @NotNull IconPackConfig iconPackConfig, @NotNull ConfigChangeListener onIconPackConfiChangeListener, @NotNull EditBottomSheet editBottomSheet) {
        Intrinsics.checkNotNullParameter(bar, "bar");
        Intrinsics.checkNotNullParameter(iconPackConfig, "iconPackConfig");
        Intrinsics.checkNotNullParameter(onIconPackConfiChangeListener, "onIconPackConfiChangeListener");
        Intrinsics.checkNotNullParameter(editBottomSheet, "editBottomSheet");
        // Uses the background fill, not the logo fill that LogoFillSection edits.
        fenrelia.icongenerator.config.EffectConfig.FillConfig fillOption = iconPackConfig.getBackground().getFill();
        EditorViews.addFillEditorButton(bar, editBottomSheet);
        // The fill type is read as a Number and compared through intValue, so a stored 1 in any
        // numeric type matches the first branch.
        Number type = fillOption.getType().get();
        Intrinsics.checkNotNullExpressionValue(type, "fillOption.type.get()");
        View angleView;
        int visibility;
        // The angle and start point controls are only shown for fill type 1
        if (type.intValue() == 1) {
            View startPoint1View = this.startPoint1SeekBar;
            if (startPoint1View != null) {
                startPoint1View.setVisibility(View.VISIBLE);
            }
            View startPoint2View = this.startPoint2SeekBar;
            if (startPoint2View != null) {
                startPoint2View.setVisibility(View.VISIBLE);
            }
            angleView = this.angleSeekBar;
            // With no angle bar yet, the method returns early; the start-point bars above have
            // already been handled one by one.
            if (angleView == null) {
                return bar;
            }
            visibility = View.VISIBLE;
        } else {
            View startPoint1View = this.startPoint1SeekBar;
            if (startPoint1View != null) {
                startPoint1View.setVisibility(View.GONE);
            }
            View startPoint2View = this.startPoint2SeekBar;
            if (startPoint2View != null) {
                startPoint2View.setVisibility(View.GONE);
            }
            angleView = this.angleSeekBar;
            // Same early return as in the type-1 branch, which skips only the final visibility
            // call.
            if (angleView == null) {
                return bar;
            }
            visibility = View.GONE;
        }
        // Applies whichever visibility the branch chose to the angle bar, which in both branches
        // is known to be non-null at this point.
        angleView.setVisibility(visibility);
        return bar;
    }

    @NotNull
    @Override
    public final ViewGroup createPreviewView(@NotNull ViewGroup contentLayout, @NotNull IconPackConfig iconPackConfig, @NotNull ConfigChangeListener onIconPackConfiChangeListener) {
        Intrinsics.checkNotNullParameter(contentLayout, "contentLayout");
        Intrinsics.checkNotNullParameter(iconPackConfig, "iconPackConfig");
        Intrinsics.checkNotNullParameter(onIconPackConfiChangeListener, "onIconPackConfiChangeListener");
        fenrelia.icongenerator.config.EffectConfig.FillConfig fillOption = iconPackConfig.getBackground().getFill();
        fenrelia.icongenerator.config.Attributes.AngleAttribute angle = fillOption.getAngle();
        Intrinsics.checkNotNullExpressionValue(angle, "fillOption.angle");
        // The angle spans -180 to 180, a full turn, and the bar is stored so createEditorView can
        // later show or hide it.
        SeekBarWithIconAndSideButton angleButton = EditorViews.addAttributeSeekBar(contentLayout, -180, 180, angle, onIconPackConfiChangeListener);
        angleButton.setIconResource(R.drawable.ic_angle);
        this.angleSeekBar = angleButton;
        fenrelia.icongenerator.config.Attributes.FloatAttribute startPoint1 = fillOption.getStartPoint1();
        Intrinsics.checkNotNullExpressionValue(startPoint1, "fillOption.startPoint1");
        // Both start points use 0 to 100 and the same width icon; only the attribute they edit
        // differs.
        SeekBarWithIconAndSideButton startPoint1Button = EditorViews.addAttributeSeekBar(contentLayout, 0, 100, startPoint1, onIconPackConfiChangeListener);
        startPoint1Button.setIconResource(R.drawable.ic_width);
        this.startPoint1SeekBar = startPoint1Button;
        fenrelia.icongenerator.config.Attributes.FloatAttribute startPoint2 = fillOption.getStartPoint2();
        Intrinsics.checkNotNullExpressionValue(startPoint2, "fillOption.startPoint2");
        SeekBarWithIconAndSideButton startPoint2Button = EditorViews.addAttributeSeekBar(contentLayout, 0, 100, startPoint2, onIconPackConfiChangeListener);
        startPoint2Button.setIconResource(R.drawable.ic_width);
        this.startPoint2SeekBar = startPoint2Button;
        return contentLayout;
    }

    /**
     * Returns the background fill config as this tab's secondary setting, without a null check.
     */
    @Nullable
    @Override
    public final fenrelia.icongenerator.config.EffectConfig.FillConfig getSecondarySetting(@NotNull IconPackConfig config) {
        return config.getBackground().getFill();
    }

    /**
     * Always returns true, so this tab is never hidden whatever the config holds; the null check
     * still rejects a null argument.
     */
    @Override
    public final boolean isAvailableFor(@NotNull IconPackConfig iconPackConfig) {
        Intrinsics.checkNotNullParameter(iconPackConfig, "iconPackConfig");
        return true;
    }
}
