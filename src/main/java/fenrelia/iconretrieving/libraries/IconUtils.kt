/*
 * Finds the drawable to show for launcher items. getAppIcon tries loaders in turn and stops at the
 * first usable result: a component or compat loader for the current user, then LauncherApps at the
 * highest density, then a service icon decoded as a bitmap. It then wraps adaptive icons in
 * LayeredDrawable and, when fake apps are disallowed, masks them into a round bitmap.
 * getOriginalIcon picks a source by model type. Both loader blocks lock on the same interned
 * string literal, so they run one at a time across the process.
 */
package fenrelia.iconretrieving.libraries

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Process
import android.os.UserHandle
import android.os.UserManager
import android.util.DisplayMetrics
import android.util.Log
import androidx.core.graphics.PathParser
import app.icon.IconBitmapFactory
import app.drawables.LayeredDrawable
import fenrelia.library.compat.AppCompatIconLoader
import fenrelia.library.models.AppModel
import fenrelia.library.models.ShortcutModel
import fenrelia.library.utils.LauncherAppsManager
import fenrelia.library.utils.lookupShortcutIcon
import icons.ComponentIconLoader
import icons.IconAdjuster
import icons.UnsupportedModelFallback
import java.io.File
import java.net.URI
import kotlinx.coroutines.runBlocking
import models.ItemModel
import models.LauncherShortcutModel
import models.UnsupportedItemModel
import app.shape.SquircleShape
import util.resources.dpToPx
import util.resources.isSdkAtLeast

object IconUtils {
    /**
     * Loads the activity icon through [LauncherApps] for the user profile of the model.
     */
    private fun getLauncherActivityIcon(
        context: Context,
        model: AppModel,
    ): Drawable {
        // String literals are interned, so this lock is the same monitor as the one in
        // getAppIcon's legacy branch.
        synchronized("retriving") {
            val launcherApps = context.getSystemService(
                Context.LAUNCHER_APPS_SERVICE
            ) as LauncherApps

            val targetUser: UserHandle?
            val userId: Int = model.userId
            val userManager = context
                .getSystemService(Context.USER_SERVICE)
                    as UserManager
            // The profile is matched by comparing its hashCode to model.userId. When none matches,
            // -1 means the calling user and any other id gives null. For example, userId 10 with
            // no such profile yields null.
            targetUser = userManager.userProfiles.firstOrNull { profile ->
                profile.hashCode() == userId
            }
                ?: if (userId == -1) {
                    Process.myUserHandle()
                } else {
                    null
                }
            // Exceptions thrown from here on are not caught in this method. They reach the catches
            // in getAppIcon.
            val launcherActivityInfo = launcherApps
                .resolveActivity(
                    Intent().setClassName(model.packageName, model.activityName),
                    targetUser
                )
            val resources = context.packageManager.getResourcesForApplication(
                launcherActivityInfo.applicationInfo
            )
            val activityIconResource = getActivityIconResource(launcherActivityInfo)
            // The largest density variant is chosen so the icon stays sharp when scaled up.
            val resourceDensity = DisplayMetrics.DENSITY_XXXHIGH
            // If the resource has no drawable, the !! throws NullPointerException. getAppIcon's
            // Exception branch catches it and leaves the icon null.
            return resources.getDrawableForDensity(
                activityIconResource,
                resourceDensity,
                null
            )!!
        }
    }

    /**
     * Returns null only when every source fails. With allowFakeApps true, the result is never
     * flattened to a bitmap.
     */
    fun getAppIcon(
        context: Context,
        appModel: AppModel,
        allowFakeApps: Boolean,
        allowAdaptiveIconWrapper: Boolean
    ): Drawable? {
        var icon: Drawable? = null
        // Icons of other user profiles are only resolved through LauncherApps below
        if (appModel.userId == -1 ||
            appModel.userId == Process.myUserHandle().hashCode()) {
            // Take allowFakeApps true on a release below O: this is the legacy loader. Take
            // allowFakeApps false with the wrapper allowed below TIRAMISU: the branch at 190 wins
            // on O and later. On TIRAMISU or later with allowFakeApps true, neither loader runs
            // and the icon stays null for the LauncherApps fallback.
            val useLegacyIconLoader =
                (!isSdkAtLeast(Build.VERSION_CODES.O) && allowFakeApps)
                    .or(!isSdkAtLeast(Build.VERSION_CODES.TIRAMISU) && allowAdaptiveIconWrapper)

            if (isSdkAtLeast(Build.VERSION_CODES.O) && !allowFakeApps) {
                icon = ComponentIconLoader.load(
                    context, ComponentName(appModel.packageName, appModel.activityName)
                )
            } else if (useLegacyIconLoader) {
                // Use AppCompatIconLoader instead of PackageManager.getActivityIcon
                synchronized("retriving") {
                    try {
                        val activityInfo: ActivityInfo = context.packageManager.getActivityInfo(
                            ComponentName(appModel.packageName, appModel.activityName),
                            0
                        )
                        // If lookup fails, the icon is left null so the LauncherApps path below is
                        // tried.
                        icon = AppCompatIconLoader(context).loadAdaptiveIcon(activityInfo)
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                        icon = null
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                        icon = null
                    }
                }
            }
        }

        // Drawables narrower than 10 px are also retried. This includes those reporting -1 for no
        // intrinsic size.
        if (icon == null || icon.intrinsicWidth < 10) {
            try {
                // Fall back to the icon resolved through LauncherApps
                icon = getLauncherActivityIcon(context, appModel)

            } catch (e: PackageManager.NameNotFoundException) {
                Log.w(
                    "IconUtility", "Icon not found for $appModel. Activity not found."
                )
                icon = null
            } catch (e: Resources.NotFoundException) {
                Log.w(
                    "IconUtility", "Icon not found for $appModel. Resource not found."
                )
                icon = null
            } catch (e: Exception) {
                Log.w("IconUtility", "getActivityIcon", e.fillInStackTrace())
                icon = null
            } catch (e: OutOfMemoryError) {
                // OutOfMemoryError is an Error, not an Exception, so the preceding catch does not
                // cover it.
                Log.w("IconUtility", "getActivityIcon", e.fillInStackTrace())
                icon = null
            }
        }

        // Our last hope is to load a Service icon
        if (icon == null) {
            try {
                // The service is looked up with the same package and class names as the activity.
                val serviceInfo = context.packageManager
                    .getServiceInfo(
                        ComponentName(appModel.packageName, appModel.activityName),
                        0
                    )
                val resource = serviceInfo.iconResource
                val resources = context.packageManager
                    .getResourcesForApplication(serviceInfo.packageName)
                val options = BitmapFactory.Options()
                // decodeResource returns null for resources that are not bitmaps, such as vector
                // XML, and the icon then stays null.
                icon = BitmapFactory.decodeResource(
                    resources, resource, options
                )?.let { BitmapDrawable(it) }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w(
                    "IconUtility", "Icon not found for $appModel. Service not found."
                )
            } catch (e: Resources.NotFoundException) {
                Log.w(
                    "IconUtility", "Icon not found for $appModel. Resource not found."
                )
            } catch (e: Exception) {
                Log.w("IconUtility", "getActivityIcon", e.fillInStackTrace())
            } catch (e: OutOfMemoryError) {
                Log.w("IconUtility", "getActivityIcon", e.fillInStackTrace())
            }
        }

        // This drawable can be an AdaptiveIconDrawable or an AdaptiveIcon
        if (isSdkAtLeast(Build.VERSION_CODES.O) && icon is AdaptiveIconDrawable) {
            // The wrap lets the masking step below treat platform adaptive icons and
            // LayeredDrawable alike.
            icon = LayeredDrawable(icon)
        }

        // Only with fake apps disallowed is the layered icon flattened: it is masked with the
        // round path and rendered to a bitmap 128 dp wide.
        if (icon is LayeredDrawable && !allowFakeApps) {
            // Render the layered icon through the shape mask into a bitmap
            val circlePath = SquircleShape.ROUND_SHAPE.buildPathData()
            val iconBitmapFactory = IconBitmapFactory(context, icon)
            // The size is converted to pixels for the current display before rendering.
            val scaledSize = dpToPx(128f)
            val maskedBitmap = iconBitmapFactory.drawIcon(scaledSize, true, false, PathParser.createPathFromPathData(circlePath), false)
            icon = BitmapDrawable(maskedBitmap)
        }
        return icon
    }

    /**
     * Any model type not handled here, including null, yields null.
     */
    fun getOriginalIcon(
        context: Context,
        model: ItemModel?,
    ): Drawable? = when (model) {
        is AppModel -> getAppIcon(context, model, true, true)?.let {
            IconAdjuster.adjust(
                context = context,
                icon = it,
                itemModel = model,
            )
        }
        is ShortcutModel -> {
            // runCatching turns a malformed URI, a non-file scheme rejected by File(URI), or a
            // read failure into null. A missing or undecodable file also gives null.
            model.originalIconUri?.let { originalIconUriTemp ->
                runCatching {
                    File(URI.create(originalIconUriTemp)).let { file ->
                        if (file.exists()) {
                            BitmapFactory.decodeFile(file.absolutePath)
                        } else {
                            null
                        }
                    }
                }.getOrNull()?.let { bitmap ->
                    BitmapDrawable(context.resources, bitmap)
                }
            }
        }
        is LauncherShortcutModel -> runBlocking {
            // runBlocking holds the calling thread until the lookup completes.
            LauncherAppsManager.Companion.getInstance(context).lookupShortcutIcon(null, null, null, context, 0, true)
        }
        is UnsupportedItemModel -> {
            UnsupportedModelFallback()
            TODO()
        }
        null -> null
        else -> null
    }

    /**
     * From Android S, the public activityInfo supplies the icon resource. Before S, the private
     * mActivityInfo field is read by reflection.
     */
    @Suppress("DEPRECATION")
    private fun getActivityIconResource(info: LauncherActivityInfo): Int {
        return if (isSdkAtLeast(Build.VERSION_CODES.S)) {
            info.activityInfo.iconResource
        } else {
            runCatching {
                val mActivityInfo = info::class.java.getDeclaredField("mActivityInfo")
                mActivityInfo.isAccessible = true
                // runCatching is inline, so this return exits the whole function with the
                // activity's icon. Any reflection failure instead yields the application's icon
                // resource.
                return (mActivityInfo.get(info) as ActivityInfo).iconResource
            }.getOrDefault(info.applicationInfo.icon)
        }
    }
}
