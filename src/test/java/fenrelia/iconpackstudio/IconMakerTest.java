package fenrelia.iconpackstudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import app.icons.AppIconizable;
import fenrelia.icongenerator.config.IconPackConfig;
import fenrelia.iconpackstudio.editor.homeActivity.HomeActivity;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/** The icon engine as the app reaches it: IconMaker renders configs into icons. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconMakerTest {

    @Test
    public void rendersTheDefaultAndChangedConfigs() throws Exception {
        Application app = Host.start();
        IconMaker maker = IconMaker.getInstance(app);
        AppIconizable home = new AppIconizable(app.getPackageName(), 0, HomeActivity.class.getName());

        // Default: the rounded square in 0xFF6C8690 with the app's white logo in its middle.
        Bitmap icon = maker.generateIconForIconizable(1, home, 96, new IconPackConfig());
        assertEquals(96, icon.getWidth());
        assertEquals(0, Color.alpha(icon.getPixel(1, 1)));
        assertEquals(0xFF6C8690, icon.getPixel(48, 4));
        assertEquals(0xFF6C8690, icon.getPixel(12, 48));
        assertTrue(Color.red(icon.getPixel(48, 48)) > 0xF0 && Color.blue(icon.getPixel(48, 48)) > 0xF0);

        // The identity LUT (on by default for every target once enabled) leaves the colours as they are.
        IconPackConfig lut = new IconPackConfig();
        lut.getGlobal().getLutOption().setEnabled(true);
        assertTrue(maker.generateIconForIconizable(1, home, 96, lut).sameAs(icon));
        // A texture (the first, on background and logo) shows on the background.
        IconPackConfig texture = new IconPackConfig();
        texture.getGlobal().getTextureOption().setEnabled(true);
        Bitmap textured = maker.generateIconForIconizable(1, home, 96, texture);
        int patterned = 0;
        for (int x = 16; x < 80; x++) {
            patterned += textured.getPixel(x, 4) != icon.getPixel(x, 4) && Color.alpha(textured.getPixel(x, 4)) == 0xFF ? 1 : 0;
        }
        assertTrue(patterned > 0);

        // Letters (design type 1) are drawn in white with the app's font over the background.
        IconPackConfig letters = new IconPackConfig();
        letters.getLogo().getDesign().setType(1);
        Bitmap text = maker.generateIconForIconizable(1, home, 96, letters);
        int white = 0;
        for (int y = 20; y < 76; y++) {
            for (int x = 20; x < 76; x++) {
                white += text.getPixel(x, y) == Color.WHITE ? 1 : 0;
            }
        }
        assertTrue(white > 100 && white < 56 * 56 / 2);

        // A circle, a red-to-blue gradient from left to right, and the logo cut out of it.
        IconPackConfig changed = new IconPackConfig();
        changed.getBackground().getShape().getSidesProperty().set(-1);
        changed.getBackground().getFill().getType().set(1);
        changed.getBackground().getFill().getStartColor().getColor().set(Color.RED);
        changed.getBackground().getFill().getEndColor().getColor().set(Color.BLUE);
        changed.getLogo().getDesign().setMode(2);
        Bitmap circle = maker.generateIconForIconizable(1, home, 96, changed);
        assertEquals(0, Color.alpha(circle.getPixel(14, 14)));
        int left = circle.getPixel(8, 48);
        int right = circle.getPixel(88, 48);
        assertTrue(Color.red(left) > 0xD0 && Color.blue(left) < 0x30);
        assertTrue(Color.blue(right) > 0xD0 && Color.red(right) < 0x30);
        assertTrue(Color.alpha(circle.getPixel(48, 48)) < 0x10);

        // Every effect on at once renders; the glow reaches past the shape, where the default is empty.
        IconPackConfig all = new IconPackConfig();
        all.getBackground().getPerspective().setEnabled(true);
        all.getBackground().getPerspective().getRotationX().set(0.3f);
        all.getBackground().getShadow().setEnabled(true);
        all.getBackground().getInnerShadow().setEnabled(true);
        all.getBackground().getStroke().setEnabled(true);
        all.getLogo().getLongShadow().setEnabled(true);
        all.getLogo().getShadow().setEnabled(true);
        all.getLogo().getInnerShadow().setEnabled(true);
        all.getLogo().getStroke().setEnabled(true);
        all.getLogo().enabled.setEnabled(true);
        all.getGlobal().getTextureOption().setEnabled(true);
        all.getGlobal().getGlossy().setEnabled(true);
        all.getGlobal().getChromaticAberration().setEnabled(true);
        all.getGlobal().getLutOption().setEnabled(true);
        all.getGlobal().getBezel().setEnabled(true);
        all.getGlobal().getGlow().setEnabled(true);
        all.getGlobal().getAmbientLight().setEnabled(true);
        Bitmap effects = maker.generateIconForIconizable(1, home, 96, all);
        assertEquals(0, Color.alpha(icon.getPixel(48, 0)));
        assertTrue(Color.alpha(effects.getPixel(48, 0)) > 0);
        assertFalse(effects.sameAs(icon));
    }

    @Test
    public void rendersTheFlaggedSavesAndAnswersTheLauncher() throws Exception {
        Application app = Host.start();
        SaveInfo exported = save("Exported", Color.BLUE, 0);
        SaveDatabase database = new SaveDatabase(app);
        database.setExported(exported, true);

        // Loaded with only an exported pack (as at a start with it), drawer and home screen both use it.
        IconMaker maker = freshIconMaker(app);
        assertEquals(Color.BLUE, maker.getDrawerAppIcon(app.getPackageName(), HomeActivity.class.getName(), 0, 96).getPixel(48, 4));
        assertEquals(Color.BLUE, maker.getHomeScreenAppIcon(0, app.getPackageName(), HomeActivity.class.getName(), 0, 96, null).getPixel(48, 4));

        // Applying packs to the drawer and the home screen, then reloading, as the apply dialog does.
        database.setDrawerConfig(save("Drawer", Color.RED, 0), true);
        database.setHomeScreenConfig(save("Home", Color.GREEN, 3), true);
        database.close();
        maker.loadIpConfigs(app);
        assertEquals(Color.RED, maker.getDrawerAppIcon(app.getPackageName(), HomeActivity.class.getName(), 0, 96).getPixel(48, 4));
        assertEquals(Color.GREEN, maker.getHomeScreenAppIcon(0, app.getPackageName(), HomeActivity.class.getName(), 0, 96, null).getPixel(48, 4));

        // A launcher that may update asks; the home pack's logo follows the system accent, so the app answers.
        app.sendBroadcast(new Intent("fenrelia.icongenerator.igAuthorizedToUpdate"));
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent answer = sent.get(sent.size() - 1);
        assertEquals("fenrelia.icongenerator.igReadyForUpdatedIcons", answer.getAction());
        assertEquals(app.getPackageName(), answer.getStringExtra("requester"));

        // With fixed colours only, there is nothing to update and no answer.
        database = new SaveDatabase(app);
        database.setHomeScreenConfig(database.getAllSaves().get(0), true);
        database.close();
        maker.loadIpConfigs(app);
        sent.clear();
        app.sendBroadcast(new Intent("fenrelia.icongenerator.igAuthorizedToUpdate"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
    }

    /** Saves a pack whose background has the given colour and whose logo colour has the given source, as a plain row. */
    private static SaveInfo save(String name, int color, int logoSource) {
        IconPackConfig config = new IconPackConfig();
        config.setTitle(name);
        config.getBackground().getFill().getStartColor().getColor().set(color);
        config.getBackground().getFill().getEndColor().getColor().set(color);
        config.getLogo().getFill().getStartColor().setSource(logoSource);
        SaveInfo info = new SaveInfo(name);
        IconPacksRepository.INSTANCE.saveConfig(info.configFile, config);
        SaveDatabase database = new SaveDatabase(AppContext.getInstance());
        database.save(info, false);
        database.close();
        return info;
    }

    /** A new IconMaker, as the next start of the app makes it. */
    private static IconMaker freshIconMaker(Application app) throws Exception {
        Field instance = IconMaker.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return IconMaker.getInstance(app);
    }
}
