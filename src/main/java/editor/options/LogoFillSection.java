/*
 * Builds the editor tab for the logo fill, whose contents depend on the logo mode read from
 * getModeOption().getModeAttribute(). The tab reports itself as available unless the mode is 2,
 * and its content area adds an opacity seek bar only when the mode is 2. The bar itself gets no
 * controls. getSecondarySetting exposes the logo fill config. The mode is read again on every
 * call, so a mode change shows up the next time the views are built.
 */
package editor.options;

import android.view.ViewGroup;

import app.iconpack.editorglue.ConfigChangeListener;
import app.iconpack.editorglue.EditorViews;
import app.iconpack.editorglue.IconPackEditorTab;
import app.iconpack.editorglue.PercentProperty;
import fenrelia.icongenerator.config.IconPackConfig;
import fenrelia.iconpackstudio.editor.editingActivity.EditBottomSheet;
import fenrelia.iconpackstudio.revanced.R;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class LogoFillSection extends IconPackEditorTab {

    /**
     * Only checks its parameters and returns the bar as it was given, adding no buttons.
     */
    @NotNull
    @Override
    public final ViewGroup createEditorView(@NotNull ViewGroup bar, @NotNull IconPackConfig iconPackConfig, @NotNull ConfigChangeListener onIconPackConfiChangeListener, @NotNull EditBottomSheet editBottomSheet) {
        Intrinsics.checkNotNullParameter(bar, "bar");
        Intrinsics.checkNotNullParameter(iconPackConfig, "iconPackConfig");
        Intrinsics.checkNotNullParameter(onIconPackConfiChangeListener, "onIconPackConfiChangeListener");
        Intrinsics.checkNotNullParameter(editBottomSheet, "editBottomSheet");
        return bar;
    }

    /**
     * A null mode is treated like any mode other than 2, so nothing is added and contentLayout is
     * returned empty.
     */
    @NotNull
    @Override
    public final ViewGroup createPreviewView(@NotNull ViewGroup contentLayout, @NotNull IconPackConfig iconPackConfig, @NotNull ConfigChangeListener onIconPackConfiChangeListener) {
        Intrinsics.checkNotNullParameter(contentLayout, "contentLayout");
        Intrinsics.checkNotNullParameter(iconPackConfig, "iconPackConfig");
        Intrinsics.checkNotNullParameter(onIconPackConfiChangeListener, "onIconPackConfiChangeListener");
        Integer type = iconPackConfig.getLogo().getModeOption().getModeAttribute().get();
        // In mode 2 only the opacity of the fill color can be edited
        if (type != null && type.intValue() == 2) {
            // The bar edits the logo fill color's opacity as a percentage from 0 to 100, titled
            // with the opacity string and shown with the intensity icon.
            EditorViews.addSeekBarWithTitle(contentLayout, 0, 100, R.string.opacity, PercentProperty.ofColor(iconPackConfig.getLogo().getFill().getColorOption().getColor()), onIconPackConfiChangeListener).setIconResource(R.drawable.ic_intensity);
        }
        return contentLayout;
    }

    /**
     * Returns the logo fill config and throws with a named message if the getter yields null,
     * which lets the method promise a non-null result.
     */
    @NotNull
    @Override
    public final fenrelia.icongenerator.config.EffectConfig.FillConfig getSecondarySetting(@NotNull IconPackConfig config) {
        fenrelia.icongenerator.config.EffectConfig.FillConfig fillOption = config.getLogo().getFill();
        Intrinsics.checkNotNullExpressionValue(fillOption, "iconPackConfig.logo.fill");
        return fillOption;
    }

    @Override
    public final boolean isAvailableFor(@NotNull IconPackConfig iconPackConfig) {
        Intrinsics.checkNotNullParameter(iconPackConfig, "iconPackConfig");
        Integer type = iconPackConfig.getLogo().getModeOption().getModeAttribute().get();
        // Example: mode 2 gives false; a null mode or any other value, such as 0 or 1, gives true.
        return type == null || type.intValue() != 2;
    }
}
