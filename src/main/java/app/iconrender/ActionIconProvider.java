/*
 * Abstracts looking up a drawable icon for an AppModel; implementations may return null.
 */
package app.iconrender;

import android.graphics.drawable.Drawable;

import fenrelia.library.models.AppModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ActionIconProvider {
    @Nullable
    Drawable getIcon(@NotNull AppModel actionModel);
}
