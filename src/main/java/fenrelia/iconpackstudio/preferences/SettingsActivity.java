/*
 * Settings screen that binds the preferences layout and fills its three rows: a clickable first
 * row, a license row whose look and click behavior depend on whether the pro license is unlocked,
 * and an app version line. It places IpsPreferenceFragment in settings_container and maps the
 * action bar's up button to a back press.
 */
package fenrelia.iconpackstudio.preferences;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import app.databinding.ThreeTextBinding;

import fenrelia.iconpackstudio.billing.IPSPurchaseRepository;
import fenrelia.iconpackstudio.revanced.R;

import fenrelia.iconpackstudio.clickdispatch.PrimaryClickDispatcher;

import app.listeners.ActionClickListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shows settings
 */
public final class SettingsActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate, so it is null until then.
     */
    public ThreeTextBinding binding;

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.preferences);

        binding.firstText.setOnClickListener(new PrimaryClickDispatcher(this, 18));

        String versionName;
        // If the package lookup fails, the third row reads "Version unknow".
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "unknow";
        }
        binding.thirdText.setText("Version " + versionName);
        TextView licenseTextView = binding.secondText;
        // The text view's context is this activity, so this is the same license check used
        // elsewhere in the app.
        boolean isUnlocked = IPSPurchaseRepository.isUnlocked(
                licenseTextView.getContext());
        if (isUnlocked) {
            licenseTextView.setText("Pro license verified");
            // Clearing the drawable and the listener leaves a verified license row with no button
            // and no click action.
            licenseTextView.setCompoundDrawablesRelative(null, null, null, null);
            licenseTextView.setOnClickListener(null);
        } else {
            licenseTextView.setText("Free license");
            // Free users get the get-pro drawable at the row's end, sized to its intrinsic bounds,
            // and clicks go to ActionClickListener.
            licenseTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(
                    licenseTextView.getContext().getResources(), R.drawable.btn_get_pro, null), null);
            licenseTextView.setOnClickListener(new ActionClickListener(9, this, licenseTextView));
        }
        FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
        t.replace(R.id.settings_container, new IpsPreferenceFragment());
        t.commit();
        ActionBar actionBar = this.getSupportActionBar();
        // Turns on the up arrow, whose android.R.id.home clicks are handled below as a back press.
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final boolean onOptionsItemSelected(@NotNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
