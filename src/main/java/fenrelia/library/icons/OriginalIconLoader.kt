package fenrelia.library.icons

import android.content.Context
import android.graphics.drawable.Drawable
import fenrelia.library.utils.LauncherAppsManager
import fenrelia.library.models.ShortcutModel
import fenrelia.library.utils.lookupShortcutIcon
import models.ItemModel

private suspend fun loadOriginalIcon(context: Context, item: ItemModel): Drawable? {
    val manager = LauncherAppsManager.Companion.getInstance(context)
    // The item is expected to be a shortcut; anything else fails the cast.
    item as ShortcutModel

    // Reached only after the cast succeeds; a non-shortcut item throws ClassCastException before
    // any icon lookup.
    return manager
        .lookupShortcutIcon(null, null, null, context, 0, true)
}
