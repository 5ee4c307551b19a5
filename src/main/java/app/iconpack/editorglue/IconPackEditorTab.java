/*
 * Base class for one editor tab. A tab builds an editor view and a preview view for an
 * IconPackConfig and reports changes through ConfigChangeListener. Subclasses override the
 * availability check, back-press handling and the primary and secondary settings to change the
 * defaults.
 */
package app.iconpack.editorglue;

import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import fenrelia.icongenerator.config.EffectConfig;
import fenrelia.icongenerator.config.IconPackConfig;
import fenrelia.iconpackstudio.editor.editingActivity.EditBottomSheet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class IconPackEditorTab {

    /**
     * By default a tab is unavailable for every config, so a subclass must override this to be
     * offered.
     */
    public boolean isAvailableFor(@NotNull IconPackConfig iconPackConfig) {
        Intrinsics.checkNotNullParameter(iconPackConfig, "iconPackConfig");
        return false;
    }

    @NotNull
    public abstract ViewGroup createEditorView(@NotNull ViewGroup container, @NotNull IconPackConfig config, @NotNull ConfigChangeListener listener, @NotNull EditBottomSheet editBottomSheet);

    @NotNull
    public abstract ViewGroup createPreviewView(@NotNull ViewGroup container, @NotNull IconPackConfig config, @NotNull ConfigChangeListener listener);

    /**
     * By default back presses are not handled and there is no primary or secondary setting.
     */
    public boolean handleBackPressed() {
        return false;
    }

    @Nullable
    public EffectConfig.FillConfig getSecondarySetting(@NotNull IconPackConfig iconPackConfig) {
        return null;
    }

    @Nullable
    public EffectConfig.ColorConfig getPrimarySetting(@NotNull IconPackConfig iconPackConfig) {
        return null;
    }
}
