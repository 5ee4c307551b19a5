/*
 * Onboarding screen that hosts a navigation graph in fragmentContainerView and sends the user to
 * the fragment matching their launcher's compatibility status. That routing runs on every start
 * unless the splash fragment is showing, and also on window attach when the activity was opened
 * with the "repeat_launcher_setup" extra. completeOnboarding ends the flow: it opens HomeActivity
 * in a fresh task, stores the "welcomeActivityShown" flag and may start the paywall.
 */
package fenrelia.iconpackstudio.editor.welcomeActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import fenrelia.iconpackstudio.RemoteConfigSingleton;
import fenrelia.iconpackstudio.billing.IPSPurchaseRepository;
import fenrelia.iconpackstudio.editor.homeActivity.HomeActivity;
import fenrelia.iconpackstudio.paywall.PaywallActivity;
import fenrelia.iconpackstudio.revanced.R;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import launchers.LauncherCompatibilityChecker;

import org.jetbrains.annotations.Nullable;

import app.launcher.PrefsHelper;

public final class WelcomeActivity extends AppCompatActivity {
    /**
     * Set once in onCreate and false when the extra is absent; when true, back closes the activity
     * at once and routing also runs on window attach.
     */
    private boolean repeatLauncherSetup;

    @Override
    public final void onBackPressed() {
        if(repeatLauncherSetup == true){
            finish();
        } else if (!Navigation.findNavController(this, R.id.fragmentContainerView).navigateUp()) {
                super.onBackPressed();
        }
    }

    @Override
    protected final void onStart() {
        super.onStart();
        final NavDestination entry = Navigation.findNavController(this, R.id.fragmentContainerView).getCurrentDestination();
        // A null current destination counts as not the splash screen, so routing still happens.
        final boolean isSplashScreenVisible = entry != null && entry.getId() == R.id.splashScreenFragment;
        if(!isSplashScreenVisible){
            navigateToLauncherFragment();
        }
    }

    private void navigateToLauncherFragment(){
        final int destination;
        final NavController navController = Navigation.findNavController(this, R.id.fragmentContainerView);
        final LauncherCompatibility launcherCompatibility = LauncherCompatibilityChecker.getCompatibility(this);

        // Native and APK export support share one fragment, so either status lands on
        // supportedLauncherFragment.
        switch (launcherCompatibility){
            case NATIVE_SUPPORT, APK_EXPORT_SUPPORT -> destination = R.id.supportedLauncherFragment;
            case UNTESTED_APK_EXPORT_SUPPORT -> destination = R.id.untestedLauncherFragment;
            case LAUNCHER_UNSUPPORTED -> destination = R.id.unsupportedLauncherFragment;
            // The three cases cover all four enum constants; any other value leaves navigation
            // untouched.
            default -> {
                return;
            }
        }

        final NavDestination current = navController.getCurrentDestination();
        // onStart and onAttachedToWindow can both route, and this check stops a second copy of the
        // same fragment being pushed onto the back stack.
        if (current != null && current.getId() == destination) {
            return;
        }

        navController.navigate(destination, null, null, null);
    }

    /**
     * Opens the home screen, closes this activity and, when required, shows the paywall.
     */
    public final void completeOnboarding(){
        final Context ctx = this;
        final Intent homeActivityIntent = new Intent(ctx, HomeActivity.class);

        // NEW_TASK together with CLEAR_TASK makes HomeActivity the root of a cleared task, so back
        // from home cannot return here.
        homeActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(homeActivityIntent);

        finish();

        PrefsHelper.writeBooleanPref(ctx, "welcomeActivityShown", Boolean.TRUE);

        // Creates the singleton if none exists yet, before the remote flag below is read.
        if (RemoteConfigSingleton.getInstance() == null) RemoteConfigSingleton.setInstance(new RemoteConfigSingleton());

        // In aggressive mode the paywall is shown to users without a pro license
        boolean enabled = FirebaseRemoteConfig.getInstance().getBoolean("aggressiveMode2");
        if (enabled) {
            // Example: with aggressiveMode2 true and no pro license the paywall opens; with a
            // license, or with the flag false, nothing more starts.
            if (!IPSPurchaseRepository.isUnlocked(this)) {
                final Intent paywallIntent = new Intent(this,
                        PaywallActivity.class);

                paywallIntent.putExtra("extra.string.placement",
                        "onBoarding");

                // The paywall is started at the "onBoarding" placement with immediate set to
                // false.
                paywallIntent.putExtra("extra.boolean.immediate",
                        false);

                startActivity(paywallIntent);
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        if(repeatLauncherSetup){
            navigateToLauncherFragment();
        }
    }

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome);

        repeatLauncherSetup = getIntent().getBooleanExtra(
                /* name = */ "repeat_launcher_setup",
                /* defaultValue = */ false
        );
    }
}
