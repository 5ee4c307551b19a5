/*
 * Both tests start the app through Host.start and check icons pixel by pixel. The first installs
 * another package as an icon pack through installPack and reads it three ways: through
 * IconPackTheme, as a logo source in IconMaker and through AppFilterIconProvider. The second saves
 * a config and loads icons through the app's Picasso from slips URIs. The pack's drawables are
 * plain colour blocks, so one pixel tells which layer of a composed icon shows.
 */
package app.iconpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import app.icon.IconPackTheme;
import app.iconpack.appfilter.AppFilterIconProvider;
import app.icons.AppIconizable;
import fenrelia.icongenerator.config.IconPackConfig;
import fenrelia.iconpackstudio.AppContext;
import fenrelia.iconpackstudio.Host;
import fenrelia.iconpackstudio.IconMaker;
import fenrelia.iconpackstudio.IconPacksRepository;
import fenrelia.iconpackstudio.editor.homeActivity.HomeActivity;
import fenrelia.iconpackstudio.editor.libraryActivity.IconPackRepository;
import fenrelia.library.models.AppModel;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowPackageManager;

/** Icon packs of other apps (their appfilter), and the app's own icons served to Picasso. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OtherPacksTest {
    private static final String PACK = "com.example.pack";
    private static final String NOTES = "com.example.notes";
    /**
     * The same text is both the pack's assets/appfilter.xml and its raw whicons_appfilter: back,
     * mask and upon images, a 0.5 scale, and one item mapping the notes app's Main activity to the
     * drawable notes.
     */
    private static final String APPFILTER = "<resources>\n"
            + "  <iconback img1=\"back\"/>\n  <iconmask img1=\"mask\"/>\n  <iconupon img1=\"upon\"/>\n  <scale factor=\"0.5\"/>\n"
            + "  <item component=\"ComponentInfo{" + NOTES + "/" + NOTES + ".Main}\" drawable=\"notes\"/>\n"
            + "</resources>\n";

    @Test
    public void aLogoFromAnInstalledPackFollowsItsAppfilter() throws Exception {
        Application app = Host.start();
        installPack(app);
        AppModel notes = new AppModel(NOTES, -1, NOTES + ".Main");
        AppModel ours = new AppModel(app.getPackageName(), -1, HomeActivity.class.getName());

        // The pack's own drawable for an app it lists.
        IconPackTheme theme = IconPackTheme.getInstance(app, PACK);
        // notes resolves to id 1, the solid red block, so the centre of the 96-pixel render is
        // red.
        assertEquals(Color.RED, pixel(theme.getDrawable(notes), 48, 48));
        // An app it doesn't list: the app's icon at half size on the pack's back, the mask cut
        // out of it (top left), the upon laid over it (bottom rows).
        Drawable composed = theme.getDrawable(ours);
        // pixel renders at 96, twice the 48-pixel art, and the 0.5 scale puts the app icon in
        // 24..72; x 4 lies left of it, so only the blue back shows.
        assertEquals(Color.BLUE, pixel(composed, 4, 48));
        // Inside the icon's span but within the mask's black top-left quarter (0..48 at this
        // size), so the icon is cut away there and the back shows.
        assertEquals(Color.BLUE, pixel(composed, 38, 38));
        // The upon's green fills rows 44..48 of its art, which are rows 88..96 here.
        assertEquals(Color.GREEN, pixel(composed, 48, 94));
        // Inside the icon's span and outside the mask, so the app's own icon shows; the check only
        // needs green to dominate.
        int icon = pixel(composed, 58, 58);
        assertTrue(Color.green(icon) > Color.blue(icon) && Color.green(icon) > Color.red(icon));

        // As a logo source (design type 5) in a rendered icon.
        IconPackConfig config = new IconPackConfig();
        config.getLogo().getDesign().setType(5);
        config.getLogo().getDesign().getPackageNameIcon().set(PACK);
        // Rendered at 96 for the notes app, so the centre takes the pack's red notes drawable.
        Bitmap rendered = IconMaker.getInstance(app).generateIconForIconizable(1, new AppIconizable(notes), 96, config);
        assertEquals(Color.RED, rendered.getPixel(48, 48));

        // AppFilterIconProvider reads the pack's whicons_appfilter; the optional patch file is absent.
        AppFilterIconProvider provider = AppFilterIconProvider.getInstance(app, PACK);
        assertEquals(Color.RED, pixel(provider.getDrawable(NOTES, NOTES + ".Main"), 48, 48));
        // An activity the appfilter doesn't list still gets red because its package is listed; a
        // package it doesn't list gets null.
        assertEquals(Color.RED, pixel(provider.getDrawable(NOTES, NOTES + ".Other"), 48, 48));
        assertNull(provider.getDrawable("com.example.unknown", "com.example.unknown.Main"));
    }

    @Test
    public void picassoGetsTheAppsIconsFromSlipsUris() throws Exception {
        Application app = Host.start();
        IconPackConfig config = new IconPackConfig();
        config.getBackground().getFill().getStartColor().getColor().set(Color.BLUE);
        // Saved under the name that ipConfig in the URI below picks.
        IconPacksRepository.INSTANCE.saveConfig("Served", config);

        // size=64 sets the bitmap width; at (32, 3), near the top centre, the saved config's blue
        // background shows.
        Bitmap icon = load(Uri.parse("slips://fenrelia.iconpackstudio/preview?packageName=" + app.getPackageName()
                + "&activityName=" + HomeActivity.class.getName() + "&userId=-1&size=64&ipConfig=Served"));
        assertEquals(64, icon.getWidth());
        assertEquals(Color.BLUE, icon.getPixel(32, 3));
        // A template's preview URI built by IconPackRepository also resolves to a bitmap, while an
        // unknown path resolves to null.
        assertNotNull(load(new IconPackRepository("templates", "Adaptive.json").getTemplatePreviewUri(
                new AppIconizable(app.getPackageName(), -1, HomeActivity.class.getName()))));
        assertNull(load(Uri.parse("slips://fenrelia.iconpackstudio/unknown")));
    }

    /** Loads through the app's Picasso, off the main thread as Picasso's get() requires. */
    private static Bitmap load(Uri uri) throws Exception {
        Callable<Bitmap> get = () -> AppContext.getInstance().picassoStorage.load(uri).get();
        // get() blocks the test until the load finishes on the executor's thread.
        return Executors.newSingleThreadExecutor().submit(get).get();
    }

    private static int pixel(Drawable drawable, int x, int y) {
        // Every check renders at 96 by 96, so the pack's 48-pixel art is drawn at twice its size.
        Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 96, 96);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    /**
     * Installs the notes app and an icon pack as the device would have them: the pack's resources
     * (drawables notes, back, mask, upon and the raw whicons_appfilter) and its assets (appfilter.xml).
     */
    private static void installPack(Application app) throws Exception {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName main = new ComponentName(NOTES, NOTES + ".Main");
        // A launcher activity for the notes app, so it counts as an installed, launchable
        // component.
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        PackageInfo pack = new PackageInfo();
        pack.packageName = PACK;
        pack.applicationInfo = new ApplicationInfo();
        pack.applicationInfo.packageName = PACK;
        pm.installPackage(pack);

        File apk = new File(app.getCacheDir(), "pack.apk");
        // A zip holding the one asset entry is enough for the AssetManager to read
        // assets/appfilter.xml from it.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/appfilter.xml"));
            zip.write(APPFILTER.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        Resources base = app.getResources();
        // A resource's id is its position here plus one: notes 1, back 2, mask 3, upon 4,
        // whicons_appfilter 5.
        List<String> names = Arrays.asList("drawable/notes", "drawable/back", "drawable/mask", "drawable/upon", "raw/whicons_appfilter");
        // Put under the pack's name in ShadowPackageManager's resources map, so asking for the
        // pack's resources yields this object, with the app's display metrics and configuration.
        ShadowPackageManager.resources.put(PACK, new Resources(assets, base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String pkg) {
                // A name not in the list gives -1 + 1 = 0, the same as any other package, and 0 is
                // the id Resources uses for no such resource.
                return PACK.equals(pkg) ? names.indexOf(type + "/" + name) + 1 : 0;
            }

            @Override
            public InputStream openRawResource(int id) {
                // Only id 5 is raw; any other id throws NotFoundException as a missing resource
                // would.
                if (id != names.indexOf("raw/whicons_appfilter") + 1) {
                    throw new NotFoundException("#" + id);
                }
                return new ByteArrayInputStream(APPFILTER.getBytes(StandardCharsets.UTF_8));
            }

            @Override
            public Drawable getDrawableForDensity(int id, int density) {
                return getDrawable(id);
            }

            @Override
            public Drawable getDrawable(int id) {
                // Each drawable is a 48-pixel bitmap: 1 solid red, 2 solid blue, 3 black in its
                // top-left quarter only, 4 green in its bottom four rows; the rest stays
                // transparent.
                Bitmap art = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(art);
                if (id == 1) {
                    art.eraseColor(Color.RED);
                } else if (id == 2) {
                    art.eraseColor(Color.BLUE);
                } else if (id == 3) {
                    canvas.clipRect(0, 0, 24, 24);
                    canvas.drawColor(Color.BLACK);
                } else if (id == 4) {
                    canvas.clipRect(0, 44, 48, 48);
                    canvas.drawColor(Color.GREEN);
                } else {
                    // Id 5 is the raw appfilter, not a drawable, so it throws too.
                    throw new NotFoundException("#" + id);
                }
                return new BitmapDrawable(this, art);
            }
        });
    }
}
