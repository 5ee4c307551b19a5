/*
 * Serves action icons from the icon pack of a given package, reached through IconPackTheme's
 * shared instance for that package.
 */
package app.iconrender;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.icon.IconPackTheme;
import fenrelia.library.models.AppModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Provides icons through an {@link IconPackTheme}
 */
public final class LibraryIconProvider implements ActionIconProvider {
    private final IconPackTheme iconLibrary;

    public LibraryIconProvider(@NotNull Context context, @NotNull String packageName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        // The theme is obtained once, at construction, and reused for every later lookup.
        iconLibrary = IconPackTheme.getInstance(context, packageName);
    }

    @Nullable
    @Override
    public final Drawable getIcon(@NotNull AppModel actionModel) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(actionModel, "actionModel");
        // The whole model is passed on, so the theme decides which of its fields select the icon;
        // null comes back when the pack has no match.
        return iconLibrary.getDrawable(actionModel);
    }
}
