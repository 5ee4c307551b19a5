/*
 * Static helpers for the icon pack editor: file-safe names, a store intent, a storage permission
 * prompt and a check of the active home app. IconPackNameValidator reads every saved pack name
 * once, at construction, normalized the same way validate normalizes a candidate. validate leaves
 * the reason for a failure in two public flags, which getNameError and getUniqueName read, so it
 * must run before either. getUniqueName retries validate with suffixed or shortened names.
 */
package fenrelia.iconpackstudio;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import fenrelia.iconpackstudio.revanced.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

import org.apache.commons.io.FilenameUtils;

public final class AppUtils {
    /**
     * Replaces every character of the base name other than ASCII letters, digits, dots and hyphens
     * with an underscore, so "Neon Pack!" becomes "Neon_Pack_"; any directory part is dropped by
     * getBaseName.
     */
    public static String sanitizeFileName(String name) {
        return FilenameUtils.getBaseName(name).replaceAll("[^a-zA-Z0-9.-]", "_") + FilenameUtils.getExtension(name);
    }

    /**
     * The referrer value is itself URL-encoded, so %3D and %26 stand for = and & inside it, and
     * the store gets utm_source and the optional utm_campaign as one string. utmCampaign is
     * inserted unencoded, so it must already be URL-safe; null leaves the campaign part out.
     */
    public static Intent createMarketIntent(String packageName, String utmCampaign) {
        String url = "market://details?id=" + packageName + "&referrer=utm_source%3Dginlemon.iconpackstudio";
        if (utmCampaign != null) {
            url = url + "%26utm_campaign%3D" + utmCampaign;
        }

        Intent dest = (new Intent(Intent.ACTION_VIEW)).setData(Uri.parse(url));
        dest.setPackage("com.android.vending");
        return dest;
    }

    /**
     * The dialog is created before the button listeners are attached so both can capture and
     * dismiss it; the positive button also requests storage write access under request code 12,
     * which is the code the activity's onRequestPermissionsResult receives.
     */
    public static void showWallpaperPermissionDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.IpsTheme_Dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_wallpapper_permissions, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        view.findViewById(R.id.positiveButton)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View it) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12);
                        dialog.dismiss();
                    }
                });
        view.findViewById(R.id.neutralButton).setOnClickListener(new View.OnClickListener() {
                                                                     @Override
                                                                     public void onClick(View it) {
                                                                         dialog.dismiss();
                                                                     }
                                                                 }
        );
        dialog.show();
    }

    /**
     * If no activity resolves, resolveActivity returns null and this throws NullPointerException.
     */
    public static String getHomePackageName(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // With no default home app set, the system resolver may be returned instead of a launcher.
        return context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName;
    }

    /**
     * Case-sensitive exact match of the default home package against three fixed names; any other
     * package, including the system resolver, gives false.
     */
    public static boolean isFlowerLauncher(Context context) {
        ArrayList<String> launchers = new ArrayList<>(Arrays.asList("fenrelia.flowerpro", "fenrelia.flowerfree", "fenrelia.flowertest"));
        String homePackage = getHomePackageName(context);
        for (String launcher : launchers) {
            if (homePackage.equals(launcher)) {
                return true;
            }
        }
        return false;
    }



    public static final class IconPackNameValidator {
        private ArrayList<String> existingNames;
        public boolean invalidLength;
        public boolean nameTaken;
        private ArrayList<String> reservedNames;

        /**
         * Names are compared after trimming, sanitizing and lower-casing, the same steps the
         * constructor applies, so "Neon" counts as taken when a save named " neon " exists. A name
         * containing "unsaved" fails without setting either flag.
         */
        public final boolean validate(String name) {
            String baseName = sanitizeFileName(name.trim()).toLowerCase();
            this.nameTaken = this.existingNames.contains(baseName);
            boolean badLength;
            // Length is measured on the raw, untrimmed name and must lie between 1 and the
            // maxIpName resource, so the empty string sets invalidLength.
            if (name.length() >= 1 && name.length() <= AppContext.getInstance().getResources().getInteger(R.integer.maxIpName)) {
                badLength = false;
            } else {
                badLength = true;
            }

            this.invalidLength = badLength;

            return !this.invalidLength && !this.nameTaken && !baseName.contains("unsaved");
        }

        public final String getUniqueName(String preferredName) {
            boolean notEmpty;
            int count;
            String uniqueName;
            if (this.validate(preferredName)) {
                uniqueName = preferredName;
            } else if (this.nameTaken) {
                uniqueName = preferredName;

                // Suffixes always start from preferredName: if "Neon" is taken, "Neon 1", then
                // "Neon 2" are tried. The loop stops when the name is free, and preferredName is
                // shortened as needed so the suffixed name stays within maxIpName.
                int maxLength = AppContext.getInstance().getResources().getInteger(R.integer.maxIpName);
                for (count = 1; this.nameTaken; ++count) {
                    String suffix = " " + count;
                    uniqueName = preferredName.substring(0, Math.min(preferredName.length(), maxLength - suffix.length())) + suffix;
                    this.validate(uniqueName);
                }
            } else {
                // Reached when the name failed on length or on "unsaved". A non-empty name loses
                // its last four characters and is retried, so an overlong name shrinks four
                // characters at a time until it fits; an empty name becomes "IconPack_" followed
                // by its hash code.
                if (preferredName.length() > 0) {
                    notEmpty = true;
                } else {
                    notEmpty = false;
                }

                if (notEmpty) {
                    count = preferredName.length() - 4;
                    preferredName = preferredName.substring(0, count);
                } else {
                    preferredName = "IconPack_" + preferredName.hashCode();
                }

                uniqueName = this.getUniqueName(preferredName);
            }

            return uniqueName;
        }

        /**
         * A taken name wins over a bad length; with neither flag set, the failure came from the
         * "unsaved" check, which gets this fixed text.
         */
        public final String getNameError(Context context) {
            String error;
            if (this.nameTaken) {
                error = context.getString(R.string.invalid_name_taken);
            } else if (this.invalidLength) {
                error = context.getString(R.string.invalid_name_length);
            } else {
                error = "You cannot use this name";
            }

            return error;
        }

        /**
         * Opens its own SaveDatabase, copies the normalized names of all saves and closes it, so
         * saves made later are not seen by this validator. If the database failed to open,
         * getAllSaves throws here.
         */
        public IconPackNameValidator(Context context) {
            Pattern.compile("_\\d+$");
            this.reservedNames = new ArrayList<>();
            SaveDatabase db = new SaveDatabase(context);
            ArrayList<SaveInfo> saves = db.getAllSaves();
            this.existingNames = new ArrayList<>(saves.size());
            for (SaveInfo save : saves) {
                this.existingNames.add(AppUtils.sanitizeFileName(save.name.trim()).toLowerCase());
            }

            this.reservedNames.add("unsaved");
            db.close();
        }
    }
}
