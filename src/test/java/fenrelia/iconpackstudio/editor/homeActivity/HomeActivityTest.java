/*
 * Robolectric tests that drive HomeActivity from its library tab. They rename, duplicate, delete,
 * open, publish and share saved packs, run the installed-setup card, and create new packs from a
 * template, an installed icon pack, a preset and a file. startHome must run first in each test: it
 * sets the app, controller and home fields that every helper reads. It also stores the requested
 * saves through IconPackSaveData before the activity is built. Started activities are taken from
 * the application's shadow queue with nextStarted or waitForStarted. Activity results are fed back
 * to home with receiveResult, and waitForCards polls the adapter until the library shows the
 * expected set of names.
 */
package fenrelia.iconpackstudio.editor.homeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static fenrelia.iconpackstudio.Host.idle;
import static fenrelia.iconpackstudio.Host.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import app.launcher.PrefsHelper;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import fenrelia.icongenerator.config.IconPackConfig;
import fenrelia.iconpackstudio.Host;
import fenrelia.iconpackstudio.IconPackSaveData;
import fenrelia.iconpackstudio.IconPacksRepository;
import fenrelia.iconpackstudio.SaveDatabase;
import fenrelia.iconpackstudio.SaveInfo;
import fenrelia.iconpackstudio.editor.IconPackPickerActivity;
import fenrelia.iconpackstudio.editor.editingActivity.EditingActivity;
import fenrelia.iconpackstudio.editor.libraryActivity.IconPackRepository;
import fenrelia.iconpackstudio.editor.libraryActivity.PresetsActivity;
import fenrelia.iconpackstudio.editor.uploadActivity.UploadActivity;
import fenrelia.iconpackstudio.revanced.R;
import iconpack.ui.handlers.IconPackAdapter;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The home screen from the app's start (onboarding done): its tabs, the library of saved packs,
 * a pack's options, the installed setup card and the new-pack flows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeActivityTest {

    /**
     * Set by startHome; the helpers below read these three fields and fail if a test has not
     * called it.
     */
    private Application app;
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Test
    public void homeShowsTheTabsAndTheLibraryListsTheSavedPacksWithPreviews() throws Exception {
        startHome("Alpha", "Beta");
        // The community tab is the start; the library tab replaces it and keeps the bottom bar.
        assertEquals(R.id.libraryFragment, nav().getCurrentDestination().getId());
        assertEquals(View.VISIBLE, home.findViewById(R.id.bottomButtonBar).getVisibility());
        assertTrue(home.findViewById(R.id.libraryButton).isSelected());
        assertFalse(home.findViewById(R.id.feedButton).isSelected());

        // Position 0 of the list holds no SaveInfo (cardNames skips it), so Alpha and Beta sit at
        // children 1 and 2; their previews load later, hence the wait.
        waitForCards(List.of("Alpha", "Beta"));
        RecyclerView list = library();
        waitFor(() -> ((ImageView) list.getChildAt(1).findViewById(R.id.preview)).getDrawable() != null
                && ((ImageView) list.getChildAt(2).findViewById(R.id.preview)).getDrawable() != null);

        // A tab click switches destinations through the nav controller that nav() finds in the
        // fragment container.
        home.findViewById(R.id.feedButton).performClick();
        idle();
        assertEquals(R.id.communityHomeFragment, nav().getCurrentDestination().getId());
        // Back on a tab leaves the app.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void packOptionsRenameDuplicateDeleteAndOpenTheEditorOrReportACorruptedConfig() throws Exception {
        startHome("Alpha", "Beta");
        // The receiver records every ACTION_DATABASE_UPDATED action, so the delete below can be
        // checked to send exactly one.
        List<String> broadcasts = new ArrayList<>();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(app).registerReceiver(
                new android.content.BroadcastReceiver() {
                    @Override
                    public void onReceive(android.content.Context c, Intent i) {
                        broadcasts.add(i.getAction());
                    }
                }, new IntentFilter("ACTION_DATABASE_UPDATED"));

        // Rename Alpha: a taken name is refused, a free one is taken.
        Dialog nameDialog = option(1, R.string.rename);
        EditText name = nameDialog.findViewById(R.id.ipName);
        // The shuffle button proposes a generated name.
        nameDialog.findViewById(R.id.shuffleButton).performClick();
        // The wait ends once the shuffle has filled in a name that is neither empty nor the
        // current one.
        waitFor(() -> !name.getText().toString().isEmpty() && !name.getText().toString().equals("Alpha"));
        // Beta already exists, so the field shows the taken-name error and the positive button is
        // disabled.
        name.setText("Beta");
        assertEquals(app.getString(R.string.invalid_name_taken), ((TextInputLayout) nameDialog.findViewById(R.id.nameTil)).getError());
        assertFalse(nameDialog.findViewById(R.id.positiveButton).isEnabled());
        name.setText("Gamma");
        assertNull(((TextInputLayout) nameDialog.findViewById(R.id.nameTil)).getError());
        nameDialog.findViewById(R.id.positiveButton).performClick();
        // After the rename, Alpha is gone and Gamma has joined Beta.
        waitForCards(List.of("Beta", "Gamma"));

        // Duplicate Beta under a new name.
        nameDialog = option(1, R.string.duplicate);
        ((EditText) nameDialog.findViewById(R.id.ipName)).setText("Beta copy");
        nameDialog.findViewById(R.id.positiveButton).performClick();
        waitForCards(List.of("Beta", "Beta copy", "Gamma"));

        // Delete Beta copy: the list and its listeners hear ACTION_DATABASE_UPDATED.
        broadcasts.clear();
        // Here the sheet is closed by the delete itself, so the returned dialog is not used.
        option(2, R.string.delete);
        assertEquals(List.of("ACTION_DATABASE_UPDATED"), broadcasts);
        waitForCards(List.of("Beta", "Gamma"));
        // The database itself, not just the adapter, is expected to hold two saves after the
        // delete.
        assertEquals(2, new SaveDatabase(app).getSaves(false).size());

        // A tap opens the editor on the pack; a pack whose config file is broken shows a snackbar.
        library().getChildAt(2).performClick();
        idle();
        assertEquals(EditingActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("Gamma", fenrelia.iconpackstudio.AppContext.getInstance().getSaveData().getIconPackConfig().getTitle());
        SaveInfo beta = ((IconPackAdapter) library().getAdapter()).getSaveInfo(1);
        // The config file is overwritten with text that does not parse, so the next tap must start
        // nothing and show the config_corrupted message.
        FileUtils.write(IconPacksRepository.INSTANCE.getConfigFile(beta.configFile), "{not a config", "UTF-8");
        library().getChildAt(1).performClick();
        idle();
        assertNull(nextStarted());
        assertNotNull(findText(home.getWindow().getDecorView(), app.getString(R.string.config_corrupted)));
    }

    @Test
    public void publishAndShareLinkAskToJoinThenHandOnToTheUploadScreen() throws Exception {
        // A signed-in user would skip the join screen, so any current user is signed out first.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) FirebaseAuth.getInstance().signOut();
        startHome("Alpha");
        option(1, R.string.publish);
        assertEquals(R.id.joinCommunityFragment, nav().getCurrentDestination().getId());
        // Joining as a guest registers the user, then back returns to the library.
        home.findViewById(R.id.siginAnonymouslyButton).performClick();
        // The anonymous sign-in completes off the main looper, so the test waits for navigation to
        // leave the join screen.
        waitFor(() -> nav().getCurrentDestination().getId() != R.id.joinCommunityFragment);
        home.onBackPressed();
        idle();
        assertEquals(R.id.libraryFragment, nav().getCurrentDestination().getId());

        option(1, R.string.publish);
        Intent upload = waitForStarted();
        assertEquals(UploadActivity.class.getName(), upload.getComponent().getClassName());
        // The default false means the test fails unless the extra is present and true.
        assertTrue(upload.getBooleanExtra("publish", false));
        assertEquals("Alpha", ((SaveInfo) upload.getParcelableExtra("saveInfo")).name);

        option(1, R.string.shareViaLink);
        Intent share = waitForStarted();
        assertEquals(UploadActivity.class.getName(), share.getComponent().getClassName());
        // The default true means the test fails unless the extra is present and false.
        assertFalse(share.getBooleanExtra("publish", true));
    }

    @Test
    public void installedSetupCardAppliesEditsAndReturnsToTheLibrary() throws Exception {
        startHome("Alpha", "Beta");
        SaveDatabase db = new SaveDatabase(app);
        // Marking Alpha as the home screen config and resuming the activity makes it reload, so
        // the in-use list shows a card for Alpha.
        SaveInfo alpha = db.getSaves(false).get(0);
        alpha.setHomeScreenConfig(true);
        db.save(alpha, false);
        db.close();
        controller.pause().resume();
        idle();

        RecyclerView inUse = home.findViewById(R.id.is_use_items_rv);
        // The in-use list is expected to hold two children, with the card for Alpha at child 1.
        waitFor(() -> inUse.getChildCount() == 2);
        inUse.getChildAt(1).performClick();
        idle();
        assertEquals(R.id.installedSetupFragment, nav().getCurrentDestination().getId());
        // The setup fragment hides the bottom bar until the library is shown again.
        assertEquals(View.GONE, home.findViewById(R.id.bottomButtonBar).getVisibility());
        assertEquals("Alpha", ((TextView) home.findViewById(R.id.setupName)).getText().toString());
        waitFor(() -> ((ImageView) home.findViewById(R.id.preview)).getDrawable() != null);

        // Apply: the home app is not the own launcher, so the save-as dialog opens.
        home.findViewById(R.id.applyButton).performClick();
        idle();
        Dialog apply = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.save_as), ((TextView) apply.findViewById(R.id.textView)).getText().toString());
        apply.dismiss();

        // The card's options: a pack in use can't be deleted.
        home.findViewById(R.id.moreButton).performClick();
        idle();
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.buttonRecyclerView);
        // The in-use card's sheet has four options, none of them Delete.
        assertEquals(4, options.getAdapter().getItemCount());
        assertNull(findText(options, app.getString(R.string.delete)));
        ShadowDialog.getLatestDialog().dismiss();

        home.findViewById(R.id.editButton).performClick();
        idle();
        assertEquals(EditingActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Running the full stop and restart cycle after the editor starts brings home back to the
        // library tab with its bottom bar.
        controller.pause().stop().restart().start().resume();
        idle();
        assertEquals(R.id.libraryFragment, nav().getCurrentDestination().getId());
        assertEquals(View.VISIBLE, home.findViewById(R.id.bottomButtonBar).getVisibility());
    }

    @Test
    public void newPacksFromATemplateAnInstalledIconPackAPresetAndAFileOpenTheEditor() throws Exception {
        // The component is registered with the org.adw.launcher.THEMES filter, so the package
        // manager reports it as an installed icon pack.
        ComponentName pack = new ComponentName("com.example.pack", "com.example.pack.Theme");
        startHome();
        // startHome without names leaves the library empty, so the no-saves title is showing.
        assertEquals(View.VISIBLE, home.findViewById(R.id.noSavesTitle).getVisibility());
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(pack);
        pm.addIntentFilterForActivity(pack, new IntentFilter("org.adw.launcher.THEMES"));

        // Template: the sheet's first card.
        home.findViewById(R.id.addNewButton).performClick();
        idle();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.previewcontainer)).getChildAt(0).performClick();
        assertEquals(EditingActivity.class.getName(), waitForStarted().getComponent().getClassName());
        // A pause and resume lets the library reload and show the pack that the editor stored.
        controller.pause().resume();
        idle();
        waitForCards(List.of("Adaptive icon"));
        assertEquals(View.GONE, home.findViewById(R.id.noSavesTitle).getVisibility());

        // An installed icon pack, picked in IconPackPickerActivity (request 4715).
        home.findViewById(R.id.addNewButton).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.importInstalledIconPack).performClick();
        idle();
        // The request intent comes from the activity's for-result queue. nextStarted then pops the
        // same start from the application's queue, so the waitForStarted below reads the editor.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        nextStarted();
        // The picker is built from the very intent that home sent, and its result is later handed
        // back to home.
        IconPackPickerActivity picker = Robolectric.buildActivity(IconPackPickerActivity.class, pick).setup().get();
        RecyclerView packs = picker.findViewById(R.id.recycleView);
        // Only the package registered above is listed, so the wait ends at one row.
        waitFor(() -> packs.getChildCount() == 1);
        packs.getChildAt(0).performClick();
        shadowOf(home).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(EditingActivity.class.getName(), waitForStarted().getComponent().getClassName());
        controller.pause().resume();
        idle();
        // The new card takes the package name followed by "Remix".
        waitForCards(List.of("Adaptive icon", "com.example.pack Remix"));

        // A preset (PresetsActivity, request 2001).
        home.findViewById(R.id.openButton).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.importFromPresets).performClick();
        idle();
        Intent presetsIntent = shadowOf(home).getNextStartedActivityForResult().intent;
        nextStarted();
        ActivityController<PresetsActivity> presets = Robolectric.buildActivity(PresetsActivity.class, presetsIntent).setup();
        RecyclerView presetList = presets.get().findViewById(R.id.saved_items_rv);
        // Two presets are listed; the first one gives the card named "Flat".
        assertEquals(2, presetList.getAdapter().getItemCount());
        presetList.getChildAt(0).performClick();
        // The result code and intent are only final once the presets activity is finishing.
        waitFor(() -> presets.get().isFinishing());
        shadowOf(home).receiveResult(presetsIntent, shadowOf(presets.get()).getResultCode(), shadowOf(presets.get()).getResultIntent());
        assertEquals(EditingActivity.class.getName(), waitForStarted().getComponent().getClassName());
        controller.pause().resume();
        idle();
        waitForCards(List.of("Adaptive icon", "Flat", "com.example.pack Remix"));

        // An icon pack file (request 2002); a file that is no config is reported.
        File file = new File(app.getCacheDir(), "shared.ips");
        // The file holds the JSON of the Card.json template, which is expected to import as
        // "Textual icon".
        FileUtils.write(file, new IconPackRepository("templates", "Card.json").config.toJson().toString(), "UTF-8");
        Intent open = openFile();
        shadowOf(home).receiveResult(open, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The import ends in the background, so the test polls until a fourth card appears.
        waitFor(() -> cardNames().size() == 4);
        assertTrue(cardNames().contains("Textual icon"));
        File bad = new File(app.getCacheDir(), "bad.ips");
        FileUtils.write(bad, "not a config", "UTF-8");
        open = openFile();
        shadowOf(home).receiveResult(open, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(bad)));
        // A file that does not parse is reported with a message that ends with the file's URI.
        waitFor(() -> findText(home.getWindow().getDecorView(), "Error while import " + Uri.fromFile(bad)) != null);
    }

    /**
     * Runs the open-file flow up to the GET_CONTENT request and returns that request intent, so a
     * test can answer it with receiveResult.
     */
    private Intent openFile() {
        home.findViewById(R.id.openButton).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.openIPSFile).performClick();
        idle();
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
        // The same start is also popped from the application's queue, so later waitForStarted
        // calls do not return it.
        nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, open.getAction());
        return open;
    }

    /** The app started with onboarding done and the given saved packs, showing the library tab. */
    private void startHome(String... saves) throws Exception {
        app = Host.start();
        // Marking onboarding as shown lets HomeActivity start straight on its tabs.
        PrefsHelper.writeBooleanPref(app, "welcomeActivityShown", true);
        Host.installApps(app, 4); // for the packs' previews
        for (String save : saves) {
            // Each save gets a fresh config from the Logo.json template, so setting its title does
            // not change the others.
            IconPackConfig config = new IconPackRepository("templates", "Logo.json").config;
            config.setTitle(save);
            // runBlocking lets this Java method call the suspending save: the lambda receives the
            // continuation and passes it on.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> new IconPackSaveData(null, config).save(new SaveInfo(save), cont));
        }
        // setup runs create, start and resume, and the library tab is then picked, since the
        // community tab opens first.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        idle();
        home.findViewById(R.id.libraryButton).performClick();
        idle();
    }

    /** Opens the options sheet of the library card at position and taps the option labelled labelRes. */
    private Dialog option(int position, int labelRes) {
        library().getChildAt(position).performLongClick();
        idle();
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.buttonRecyclerView);
        // Every visible option whose text matches is clicked. If none matches, nothing is clicked
        // and the options sheet itself is returned.
        for (int i = 0; i < options.getChildCount(); i++) {
            if (findText(options.getChildAt(i), app.getString(labelRes)) != null) options.getChildAt(i).performClick();
        }
        idle();
        // The newest dialog is returned, such as the name dialog that Rename or Duplicate opens.
        return ShadowDialog.getLatestDialog();
    }

    private RecyclerView library() {
        return home.findViewById(R.id.saved_items_rv);
    }

    private List<String> cardNames() {
        List<String> names = new ArrayList<>();
        IconPackAdapter adapter = (IconPackAdapter) library().getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Positions without a SaveInfo, such as child 0 in the tests above, are skipped.
            if (adapter.getSaveInfo(i) != null) names.add(adapter.getSaveInfo(i).name);
        }
        return names;
    }

    private NavController nav() {
        return Navigation.findNavController(home, R.id.fragmentContainerView);
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent waitForStarted() throws Exception {
        Intent[] next = new Intent[1];
        // A one-element array carries the intent out of the lambda, which can only capture
        // effectively final locals.
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** Cards created within one tick of the clock may come in either order. */
    private void waitForCards(List<String> expected) throws Exception {
        try {
            // The TreeSet comparison ignores order. The size check catches a name shown twice,
            // which the set would merge.
            waitFor(() -> new TreeSet<>(cardNames()).equals(new TreeSet<>(expected)) && cardNames().size() == expected.size());
        } catch (AssertionError e) {
            // On a timeout waitFor throws AssertionError, so the sets are compared again to give a
            // readable diff of expected and shown names.
            assertEquals(new TreeSet<>(expected), new TreeSet<>(cardNames()));
        }
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given text; returns
     * null when nothing in the subtree matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
