/*
 * Tests of the flow by which a launcher asks for one icon. Each activity is driven by hand under
 * Robolectric: it is built with the intent the previous one started for result, its views are
 * clicked, and its result code and intent are passed back to the starter with receiveResult. start
 * sets up the app through Host with four launcher apps and, optionally, saves made from the
 * "Logo.json" template. startedForResult takes the next intent an activity started for result, and
 * waitForStarted keeps turning the looper until one appears.
 */
package fenrelia.iconpackstudio.editor.configPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static fenrelia.iconpackstudio.Host.idle;
import static fenrelia.iconpackstudio.Host.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import fenrelia.icongenerator.config.IconPackConfig;
import fenrelia.iconpackstudio.AppPickerActivity;
import fenrelia.iconpackstudio.Host;
import fenrelia.iconpackstudio.IconPackSaveData;
import fenrelia.iconpackstudio.SaveInfo;
import fenrelia.iconpackstudio.editor.editingActivity.SingleEditingActivity;
import fenrelia.iconpackstudio.editor.libraryActivity.IconPackRepository;
import fenrelia.iconpackstudio.editor.libraryActivity.PresetsActivity;
import fenrelia.iconpackstudio.iconcreator.LogoPickerActivity;
import fenrelia.iconpackstudio.revanced.R;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * A launcher asks for one icon: IconPickerActivity hands on to ConfigPickerActivity (a save, a
 * template, an app, a preset) and SingleEditingActivity, or to LogoPickerActivity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SingleIconTest {

    /**
     * Set by start, which each test calls first.
     */
    private Application app;

    @Test
    public void aPickedSaveIsEditedAndThePngComesBackToTheLauncher() throws Exception {
        start("Alpha");
        // The extras name com.example.app1, one of the apps start installs, and user 0. The user
        // comes through as the last field of the iconizable key checked below.
        Intent ask = new Intent().setClassName(app, IconPickerActivity.class.getName())
                .putExtra("packagename", "com.example.app1").putExtra("activityname", "com.example.app1.Main")
                .putExtra("userid", 0);
        ActivityController<IconPickerActivity> iconPicker = Robolectric.buildActivity(IconPickerActivity.class, ask).setup();
        Intent toConfigs = startedForResult(iconPicker.get());
        assertEquals(ConfigPickerActivity.class.getName(), toConfigs.getComponent().getClassName());

        ConfigPickerActivity configs = Robolectric.buildActivity(ConfigPickerActivity.class, toConfigs).setup().get();
        idle();
        RecyclerView list = configs.findViewById(R.id.recycleView);
        // The list fills in the background, so the test waits for its two children. The one at
        // index 1 is the child that the assertions below find as the "Alpha" save.
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        idle();
        Intent toEditor = startedForResult(configs);
        assertEquals(SingleEditingActivity.class.getName(), toEditor.getComponent().getClassName());
        assertEquals("Alpha", ((SaveInfo) toEditor.getParcelableExtra("saveInfo")).name);
        assertEquals("IconAppIconizable,com.example.app1,com.example.app1.Main,0", toEditor.getStringExtra("iconizable"));
        // A save that already exists goes to the editor with saveOnExit false.
        assertFalse(toEditor.getBooleanExtra("saveOnExit", true));

        SingleEditingActivity editor = Robolectric.buildActivity(SingleEditingActivity.class, toEditor).setup().get();
        idle();
        // Done finishes the editor. Its result is then passed up by hand: first to the config
        // picker, which finishes, then to the icon picker, which finishes with RESULT_OK.
        editor.findViewById(R.id.doneButton).performClick();
        waitFor(editor::isFinishing);
        shadowOf(configs).receiveResult(toEditor, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue(configs.isFinishing());
        shadowOf(iconPicker.get()).receiveResult(toConfigs, shadowOf(configs).getResultCode(), shadowOf(configs).getResultIntent());
        assertTrue(iconPicker.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(iconPicker.get()).getResultCode());

        Intent result = shadowOf(iconPicker.get()).getResultIntent();
        // The icon comes back as a content URI under the app's provider with a read grant, so the
        // launcher can open it. Decoding it through the content resolver shows it is a real image.
        assertEquals("content://fenrelia.iconpackstudio.provider/cache/output.png", result.getData().toString());
        assertTrue((result.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // (The stream is not closed: Robolectric's ParcelFileDescriptor.close needs java.io opened.)
        Bitmap icon = BitmapFactory.decodeStream(app.getContentResolver().openInputStream(result.getData()));
        assertNotNull(icon);
    }

    @Test
    public void withoutATargetAnAppIsPickedThenATemplateOrAPresetOpensTheEditor() throws Exception {
        start();
        // Without package extras, the config picker starts the app picker first.
        ActivityController<IconPickerActivity> iconPicker = Robolectric.buildActivity(IconPickerActivity.class,
                new Intent().setClassName(app, IconPickerActivity.class.getName())).setup();
        ConfigPickerActivity configs = Robolectric.buildActivity(ConfigPickerActivity.class, startedForResult(iconPicker.get())).setup().get();
        idle();
        Intent toApps = startedForResult(configs);
        assertEquals(AppPickerActivity.class.getName(), toApps.getComponent().getClassName());

        AppPickerActivity apps = Robolectric.buildActivity(AppPickerActivity.class, toApps).setup().get();
        RecyclerView grid = apps.findViewById(R.id.recyclerView);
        // With four apps installed the grid shows five children. Child 1 is the one whose key
        // reads app1, and since no user id was given the key ends in -1 rather than 0.
        waitFor(() -> grid.getChildCount() == 5);
        grid.getChildAt(1).performClick();
        shadowOf(configs).receiveResult(toApps, shadowOf(apps).getResultCode(), shadowOf(apps).getResultIntent());
        assertEquals("IconAppIconizable,com.example.app1,com.example.app1.Main,-1", configs.iconizable.getCacheKey());

        // A template ("Textual icon") becomes a new save, edited with saveOnExit.
        configs.findViewById(R.id.addNewButton).performClick();
        idle();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.previewcontainer)).getChildAt(2).performClick();
        Intent toEditor = waitForStarted(configs);
        assertEquals("Textual icon", ((SaveInfo) toEditor.getParcelableExtra("saveInfo")).name);
        // A template becomes a new save, so it is edited with saveOnExit true, unlike the save and
        // the preset.
        assertTrue(toEditor.getBooleanExtra("saveOnExit", false));
        assertEquals("IconAppIconizable,com.example.app1,com.example.app1.Main,-1", toEditor.getStringExtra("iconizable"));

        // A preset (request 2001), through the open button's import sheet.
        configs.findViewById(R.id.openButton).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.importFromPresets).performClick();
        idle();
        // The import sheet's presets entry starts PresetsActivity for result. Picking its first
        // item finishes it, and the result passed back opens the editor on "Flat".
        Intent toPresets = startedForResult(configs);
        ActivityController<PresetsActivity> presets = Robolectric.buildActivity(PresetsActivity.class, toPresets).setup();
        ((RecyclerView) presets.get().findViewById(R.id.saved_items_rv)).getChildAt(0).performClick();
        waitFor(presets.get()::isFinishing);
        shadowOf(configs).receiveResult(toPresets, shadowOf(presets.get()).getResultCode(), shadowOf(presets.get()).getResultIntent());
        toEditor = waitForStarted(configs);
        assertEquals("Flat", ((SaveInfo) toEditor.getParcelableExtra("saveInfo")).name);
        assertFalse(toEditor.getBooleanExtra("saveOnExit", true));
    }

    @Test
    public void pickLogoHandsOnToTheLogoPicker() throws Exception {
        start();
        ActivityController<IconPickerActivity> iconPicker = Robolectric.buildActivity(IconPickerActivity.class,
                new Intent().setClassName(app, IconPickerActivity.class.getName()).putExtra("pickLogo", true)).setup();
        // The pickLogo extra sends the icon picker to the logo picker instead of the config
        // picker.
        Intent toLogos = startedForResult(iconPicker.get());
        assertEquals(LogoPickerActivity.class.getName(), toLogos.getComponent().getClassName());

        LogoPickerActivity logos = Robolectric.buildActivity(LogoPickerActivity.class, toLogos).setup().get();
        RecyclerView grid = logos.findViewById(R.id.recyclerView);
        // The grid is waited for until all seven items are shown. The first one is returned as an
        // android.resource URI whose path is the numeric id of act_browser_flat.
        waitFor(() -> grid.getChildCount() == 7);
        grid.getChildAt(0).performClick();
        shadowOf(iconPicker.get()).receiveResult(toLogos, shadowOf(logos).getResultCode(), shadowOf(logos).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(iconPicker.get()).getResultCode());
        assertEquals(Uri.parse("android.resource://" + app.getPackageName() + "/" + R.drawable.act_browser_flat),
                shadowOf(iconPicker.get()).getResultIntent().getData());
    }

    /** The app with a few launcher apps and the given saved packs. */
    private void start(String... saves) throws Exception {
        app = Host.start();
        Host.installApps(app, 4);
        for (String save : saves) {
            // Each save starts from the Logo.json template with its title replaced. Because save
            // is a suspend function, Java passes the continuation itself inside runBlocking.
            IconPackConfig config = new IconPackRepository("templates", "Logo.json").config;
            config.setTitle(save);
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> new IconPackSaveData(null, config).save(new SaveInfo(save), cont));
        }
    }

    private static Intent startedForResult(Activity activity) {
        // This takes the next started-for-result entry off the shadow's list, so each intent is
        // read once, and it returns null when none is waiting.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        return next == null ? null : next.intent;
    }

    private static Intent waitForStarted(Activity activity) throws Exception {
        // The one-element array lets the lambda keep the intent it polled, because a Java lambda
        // cannot assign a local variable.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = startedForResult(activity)) != null);
        return next[0];
    }
}
