/*
 * Renders launcher icons for app, shortcut, folder and typed entries through one IconRenderer,
 * using either a drawer config or a home-screen config loaded from the save database. getInstance
 * builds the single process-wide instance lazily. Its constructor registers a broadcast receiver,
 * loads the font and configs, then hands the shared TextureManager and WallpaperPaletteProvider
 * singletons to the renderer. The receiver replies with a ready broadcast only when one of the
 * configs uses wallpaper colours. The category, icon back, mask and upon methods return null, so
 * those images are not produced here.
 */
package fenrelia.iconpackstudio;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.Log;

import app.iconpack.appfilter.AppFilterIconProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.icons.AppIconizable;
import app.icons.BaseConfig;
import app.icons.Iconizable;
import app.icons.ShortcutIconizable;
import app.icons.TypedIconizable;
import app.iconrender.IconFactory;
import app.iconrender.IconRenderer;
import app.iconrender.WallpaperPaletteProvider;

import fenrelia.icongenerator.config.EffectConfig;
import fenrelia.icongenerator.config.IconPackConfig;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public class IconMaker implements IconFactory {
    private static final String TAG = "IconMaker";
    /**
     * Created once inside the synchronized getInstance and kept for the life of the process.
     */
    private static IconMaker instance;
    private Context context;

    private IconRenderer renderer;
    private Typeface iconFont;
    private IconPackConfig drawerConfig;
    private IconPackConfig homeScreenConfig;

    /**
     * Creates the shared WallpaperPaletteProvider first if none exists, so resolveColor always
     * receives a palette source.
     */
    public int getColorFromFill(Iconizable iconizable, EffectConfig.ColorConfig colorConfig) {
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "context");
        if (WallpaperPaletteProvider.getInstance() == null) {
            WallpaperPaletteProvider.setInstance(new WallpaperPaletteProvider(context));
        }
        WallpaperPaletteProvider wallpaperPaletteProvider = WallpaperPaletteProvider.getInstance();
        Intrinsics.checkNotNull(wallpaperPaletteProvider);
        return IconRenderer.ColorResolver.resolveColor(context, iconizable, colorConfig, wallpaperPaletteProvider);
    }

    /**
     * Singleton acquisition method.
     */
    public synchronized static IconMaker getInstance(Context context) {
        // The instance keeps its context for its whole life, so an Activity passed here would be
        // held after that Activity is destroyed.
        if (context instanceof Activity) {
            throw new RuntimeException("Don't do this!!!");
        }

        // getInstance is synchronized, so concurrent first calls build only one instance. Later
        // calls ignore their context argument.
        if (instance == null) {
            instance = new IconMaker(context);
        }
        return instance;
    }

    /**
     * Private constructor.
     *
     * @param context a valid context
     */
    private IconMaker(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction("fenrelia.icongenerator.igAuthorizedToUpdate");
        // The receiver reads the two config fields when a broadcast arrives, so a later call to
        // loadIpConfigs changes what it decides.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                // The preference defaults to true, so if no value is stored the broadcast is
                // handled.
                if ("fenrelia.icongenerator.igAuthorizedToUpdate".equals(intent.getAction()) && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("updateOnWallpaperChange", true)) {
                    // If neither config uses wallpaper or system colours, no reply is sent.
                    // Otherwise the reply names this package as "requester".
                    if (!homeScreenConfig.usesWallpaperColors() && !drawerConfig.usesWallpaperColors()) {
                        return;
                    }
                    Intent reply = new Intent("fenrelia.icongenerator.igReadyForUpdatedIcons");
                    reply.putExtra("requester", context.getPackageName());
                    context.sendBroadcast(reply);
                }
            }
        }, filter);
        AssetManager assetManager = context.getAssets();
        iconFont = Typeface.createFromAsset(assetManager, "fonts/tilde-regular.ttf");
        // Configs are loaded from AppContext.getInstance(), not from the constructor's context,
        // and this happens before the renderer is created.
        loadIpConfigs(AppContext.getInstance());
        AppFilterIconProvider iconProvider = AppFilterIconProvider.getInstance(context, context.getPackageName());
        TextureManager textureManager;
        // Locking on TextureManager.Companion makes the check and the creation one step for any
        // code that takes the same lock.
        synchronized (TextureManager.Companion) {
            if (TextureManager.getInstance() == null) {
                TextureManager.setInstance(new TextureManager());
            }
            textureManager = TextureManager.getInstance();
            Intrinsics.checkNotNull(textureManager);
        }
        // Same create-if-missing step as in getColorFromFill, but not done under a lock.
        if (WallpaperPaletteProvider.getInstance() == null) {
            WallpaperPaletteProvider.setInstance(new WallpaperPaletteProvider(context));
        }
        WallpaperPaletteProvider wallpaperPaletteProvider = WallpaperPaletteProvider.getInstance();
        Intrinsics.checkNotNull(wallpaperPaletteProvider);
        renderer = new IconRenderer(context, iconProvider, textureManager, wallpaperPaletteProvider);
    }

    /**
     * Generates and returns an icon according to specifics provided
     */
    public Bitmap generateIconForIconizable(int launchpointType, Iconizable iconizable, int resolution, IconPackConfig config) {
        // Only a launchpointType of 99 sets the renderer's last flag. The 0 and 1 passed by the
        // shortcut and drawer methods leave it false.
        return renderer.renderLogo(iconizable, resolution, config, iconFont, launchpointType == 99);
    }

    @Override
    public Bitmap getCategoryIcon(@NotNull String category) {
        return null;
    }

    @Override
    public Bitmap getDrawerAppIcon(String componentPackageName, String componentClassName, int overrideId, int sizePx) {
        // Drawer app icons always use drawerConfig and type 1, and sizePx becomes the output
        // resolution.
        return generateIconForIconizable(1, new AppIconizable(componentPackageName, overrideId, componentClassName), sizePx, drawerConfig);
    }

    @Override
    public Bitmap getDrawerShortcutIcon(String shortcutId, Bitmap overlayLogo, int overrideId, int sizePx) {
        return generateIconForIconizable(1, new ShortcutIconizable(overlayLogo), sizePx, drawerConfig);
    }

    @Override
    public Bitmap getFolderIcon(Bitmap overlayLogo, int sizePx, BaseConfig widgetConfig) {
        // widgetConfig is ignored; folders always render with homeScreenConfig.
        return renderer.renderIcon(overlayLogo, sizePx, homeScreenConfig, iconFont);
    }

    @Override
    public Bitmap getHomeScreenAppIcon(int launchpointType, String componentPackageName, String shortcutName, int overrideId, int sizePx, BaseConfig config) {
        Iconizable iconizable;
        // componentPackageName must be non-null. A non-empty name builds an app entry, and an
        // empty one falls back to a typed entry built from launchpointType.
        if (!componentPackageName.isEmpty()) {
            iconizable = new AppIconizable(componentPackageName, overrideId, shortcutName);
        } else {
            iconizable = new TypedIconizable(launchpointType);
        }

        // Passes false directly and ignores the config argument, always using homeScreenConfig.
        return renderer.renderLogo(iconizable, sizePx, homeScreenConfig, iconFont, false);
    }

    @Override
    public Bitmap getHomeScreenShortcutIcon(int overrideId, String shortcutId, Bitmap overlayLogo, int launchpointType, int sizePx, BaseConfig config) {
        return generateIconForIconizable(0, new ShortcutIconizable(overlayLogo), sizePx, homeScreenConfig);
    }

    public Bitmap getIconBack(int sizePx, IconPackConfig config) {
        return null;
    }

    public Bitmap getIconMask(int sizePx, IconPackConfig config) {
        return null;
    }

    public Bitmap getIconUpon(int sizePx, IconPackConfig config) {
        return null;
    }

    /**
     * Load exported, drawer and homescreen config from database.
     *
     * @param context a valid context
     */
    public void loadIpConfigs(Context context) {
        // The two fields are not cleared first, so on a repeat call a slot with no flagged save
        // keeps its earlier config.
        IconPackConfig exportedConfig = null;
        SaveDatabase saveDatabase = new SaveDatabase(context);
        // Each save is checked against all three flags, and a later save with the same flag
        // replaces the config an earlier one set.
        for (SaveInfo saveInfo : saveDatabase.getSaves(true)) {
            if (saveInfo.isDrawerConfig()) {
                drawerConfig = IconPacksRepository.getOrCreateConfig(saveInfo, null);
            }
            if (saveInfo.isHomeScreenConfig()) {
                homeScreenConfig = IconPacksRepository.getOrCreateConfig(saveInfo, null);
            }
            if (saveInfo.isExported()) {
                exportedConfig = IconPacksRepository.getOrCreateConfig(saveInfo, null);
            }
        }
        // A blank config is made only when no save is exported and a slot is still empty. For
        // example, with a drawer save alone, the home screen gets the blank config. If both slots
        // are filled, exportedConfig may stay null without harm.
        if (exportedConfig == null && (drawerConfig == null || homeScreenConfig == null)) {
            exportedConfig = new IconPackConfig();
            FirebaseCrashlytics.getInstance().log("IconMaker loadIpConfigs: exported is null!");
            Log.e(TAG, "loadIpConfigs: exported is null!");
        }
        // Each empty slot falls back to the exported or blank config, so when both slots are empty
        // they share one object.
        if (drawerConfig == null) {
            drawerConfig = exportedConfig;
        }
        if (homeScreenConfig == null) {
            homeScreenConfig = exportedConfig;
        }
        saveDatabase.close();
    }
}
