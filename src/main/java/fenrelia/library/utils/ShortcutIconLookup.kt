/*
 * Fetches a shortcut's icon from LauncherApps. It resolves the user, queries matching shortcuts on
 * the IO dispatcher, then loads the first match's icon at the screen density. Null results come
 * from API levels below 25, no match, or a SecurityException or IllegalStateException from either
 * system call.
 */
package fenrelia.library.utils

import android.content.ComponentName
import android.content.Context
import android.content.pm.LauncherApps.ShortcutQuery
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.UserHandle
import android.os.UserManager
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.resources.isSdkAtLeast

/**
 * Loads a shortcut icon, unbadged if requested.
 */
suspend fun LauncherAppsManager.lookupShortcutIcon(
    packageName: String?,
    activity: ComponentName?,
    shortcutId: String?,
    context: Context,
    userId: Int,
    unbadged: Boolean,
): Drawable? {
    // May hold a single null element when shortcutId is null; it is only applied when packageName
    // is set.
    val shortcutIds = listOf(shortcutId)

    // Matches a profile whose hashCode equals userId; -1 falls back to the calling process's user,
    // and any other unmatched id throws NullPointerException at the !!.
    val user: UserHandle = ((context.getSystemService(Context.USER_SERVICE) as UserManager)
        .userProfiles.firstOrNull {
            it.hashCode() == userId
        }
        ?: if (userId == -1) Process.myUserHandle() else null)!!

    // A null launcherApps, an old API level or a caught exception all yield null here, which
    // becomes an empty list.
    val shortcuts = withContext(Dispatchers.IO) {
        if (isSdkAtLeast(25)) {
            val q = ShortcutQuery().apply {
                setQueryFlags(ShortcutQuery.FLAG_MATCH_DYNAMIC or ShortcutQuery.FLAG_MATCH_MANIFEST or ShortcutQuery.FLAG_MATCH_PINNED)
                // Without a package the query is narrowed only by the flags and the user.
                if (packageName != null) {
                    setPackage(packageName)
                    setActivity(activity)
                    setShortcutIds(shortcutIds)
                }
            }
            try {
                return@withContext launcherApps
                    ?.getShortcuts(q, user)
                    ?.filterNotNull()
            } catch (e: SecurityException) {
                Log.w("DeepShortcutManager", "Failed to query for shortcuts", e)
                return@withContext null
            } catch (e: IllegalStateException) {
                Log.w("DeepShortcutManager", "Failed to query for shortcuts", e)
                return@withContext null
            }
        }
        return@withContext null
    } ?: emptyList()

    if (shortcuts.size > 0) {
        // Only the first returned shortcut is used; any others are ignored.
        val shortcutInfo = shortcuts[0]
        val density = context.resources.displayMetrics.densityDpi
        return withContext(Dispatchers.IO) {
            if (isSdkAtLeast(25)) {
                try {
                    // The badged variant adds the profile badge, so unbadged true gives the plain
                    // icon.
                    return@withContext if (unbadged) {
                        launcherApps!!.getShortcutIconDrawable(shortcutInfo, density)
                    } else {
                        launcherApps!!.getShortcutBadgedIconDrawable(shortcutInfo, density)
                    }
                } catch (e: SecurityException) {
                    Log.e("DeepShortcutManager", "Failed to get shortcut icon", e)
                    return@withContext null
                } catch (e: IllegalStateException) {
                    Log.e("DeepShortcutManager", "Failed to get shortcut icon", e)
                    return@withContext null
                }
            }
            return@withContext null
        }
    }

    return null
}
