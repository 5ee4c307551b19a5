/*
 * Adapts an IconProvider to ActionIconProvider by looking icons up through the model's package and
 * activity names.
 */
package app.iconrender;

import android.graphics.drawable.Drawable;

import app.iconpack.IconProvider;
import fenrelia.library.models.AppModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IconProviderAdapter implements ActionIconProvider {
    @NotNull
    private final IconProvider iconProvider;

    public IconProviderAdapter(@NotNull IconProvider iconProvider) {
        // Fails fast on a null provider, so getIcon can rely on the field.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iconProvider, "iconProvider");
        this.iconProvider = iconProvider;
    }

    @Nullable
    @Override
    public final Drawable getIcon(@NotNull AppModel actionModel) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(actionModel, "actionModel");
        // Returns whatever the provider yields for this package and activity pair, null included,
        // with no fallback.
        return iconProvider.getDrawable(actionModel.getPackageName(), actionModel.getActivityName());
    }
}
