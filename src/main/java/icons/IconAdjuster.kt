package icons

import android.content.Context
import android.graphics.drawable.Drawable
import fenrelia.library.models.AppModel
import graphics.BadgeUtils

/**
 * Gives an app's original icon the badge of the user profile the app belongs to (a work profile
 * app shows the work badge); icons of the current user stay as they are.
 */
object IconAdjuster {
    fun adjust(context: Context, icon: Drawable, itemModel: AppModel): Drawable {
        if (itemModel.userId == -1) return icon
        val user = BadgeUtils.resolveUserHandle(context, itemModel.userId) ?: return icon
        return context.packageManager.getUserBadgedIcon(icon, user)
    }
}
