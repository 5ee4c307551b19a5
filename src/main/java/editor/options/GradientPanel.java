/*
 * Builds the editor tab for the global ambient-light gradient. createEditorView offers a two-item
 * spinner for radial (code 0) or linear (code 1) and an on/off toggle; the spinner writes the
 * choice back through GradientTypeListener. createPreviewView adds sliders for light, intensity
 * and paint. All controls share the AmbientLightConfig from config.getGlobal() and report through
 * the same change listener.
 */
package editor.options;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;

import fenrelia.customviews.SeekBarWithIconAndSideButton;
import fenrelia.customviews.SingleSelectionItem;
import fenrelia.icongenerator.config.EffectConfig.AmbientLightConfig;
import fenrelia.icongenerator.config.IconPackConfig;
import fenrelia.iconpackstudio.editor.editingActivity.EditBottomSheet;
import fenrelia.iconpackstudio.revanced.R;

import java.util.ArrayList;
import java.util.List;

import app.iconpack.editorglue.ConfigChangeListener;
import app.iconpack.editorglue.EditorViews;
import app.iconpack.editorglue.IconPackEditorTab;
import org.jetbrains.annotations.NotNull;

public final class GradientPanel extends IconPackEditorTab {
    @Override
    @NotNull
    public final ViewGroup createEditorView(@NotNull ViewGroup bar, @NotNull IconPackConfig iconPackConfig,
                                            @NotNull ConfigChangeListener onIconPackConfiChangeListener, @NotNull EditBottomSheet editBottomSheet) {
        AmbientLightConfig gradientToEdit = iconPackConfig.getGlobal().getAmbientLight();
        ArrayList<SingleSelectionItem> items = new ArrayList<>();
        Drawable drawable = AppCompatResources.getDrawable(bar.getContext(), R.drawable.ic_radial_gradient);
        // The middle argument is the code stored as the gradient type, so radial is 0 and linear
        // is 1.
        items.add(new SingleSelectionItem(drawable, 0, R.string.radial));
        drawable = AppCompatResources.getDrawable(bar.getContext(), R.drawable.ic_linear_gradient);
        items.add(new SingleSelectionItem(drawable, 1, R.string.linear));
        Number gradientType = gradientToEdit.getGradientType().getValue();
        // The stored type is passed as the selection. The items were added in code order, so type
        // 0 sits at position 0 and type 1 at position 1, and the selection matches whether it is
        // read as a code or as a position.
        int selectedIndex = gradientType.intValue();
        // Picking an item sets the gradient type on this config and then triggers a preview update
        // through the same listener.
        EditorViews.addSpinner(bar, items, selectedIndex, new GradientTypeListener(gradientToEdit, onIconPackConfiChangeListener));
        EditorViews.addToggleButton(bar, gradientToEdit, onIconPackConfiChangeListener);
        return bar;
    }

    @Override
    @NotNull
    public final ViewGroup createPreviewView(@NotNull ViewGroup contentLayout, @NotNull IconPackConfig iconPackConfig, @NotNull ConfigChangeListener onIconPackConfiChangeListener) {
        contentLayout.getContext();
        AmbientLightConfig gradient = iconPackConfig.getGlobal().getAmbientLight();
        // Light runs -180 to 180 and intensity -100 to 100, both centred on zero, while paint
        // below runs 0 to 100.
        SeekBarWithIconAndSideButton slider = EditorViews.addAttributeSeekBar(contentLayout, -180, 180, gradient.getLight(), onIconPackConfiChangeListener);
        slider.setIconResource(R.drawable.ic_rotate);
        slider = EditorViews.addAttributeSeekBar(contentLayout, -100, 100, gradient.getIntensity(), onIconPackConfiChangeListener);
        slider.setIconResource(R.drawable.ic_blur);
        slider = EditorViews.addAttributeSeekBar(contentLayout, 0, 100, gradient.getPaint(), onIconPackConfiChangeListener);
        slider.setIconResource(R.drawable.ic_intensity);
        slider.setLabelResource(R.string.intensity);
        return contentLayout;
    }
}
