/*
 * Replaces the icons of a fixed set of launcher components with drawables bundled in this app.
 * wrapIcon returns adaptive and layered icons as they are, and otherwise looks the app's package
 * and activity names up in a static table. A match yields the bundled drawable on a white
 * background, and apps not in the table keep the icon they were given.
 */
package app.icon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.content.ContextCompat;

import app.drawables.LayeredDrawable;

import fenrelia.iconpackstudio.revanced.R;
import fenrelia.library.models.AppModel;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class SamsungAppIcons {

    // Associates some apps with their Samsung-style icons.
    private static final Pair<AppModel, Integer>[] SAMSUNG_ICONS = new Pair[]{
            new Pair(
                    new AppModel("com.facebook.katana",
                            -1, "com.facebook.katana.LoginActivity"),
                    R.drawable.ip_facebook),
            new Pair(
                    new AppModel("com.samsung.android.dialer",
                            -1, "com.samsung.android.dialer.DialtactsActivity"),
                    R.drawable.samsung_call),
            new Pair(
                    new AppModel("com.samsung.android.app.contacts",
                            -1,
                            "com.samsung.android.contacts.contactslist.PeopleActivity"),
                    R.drawable.samsung_contacts),
            new Pair(
                    new AppModel("com.samsung.android.app.tips",
                            -1, "com.samsung.android.app.tips.TipsMainActivity"),
                    R.drawable.samsung_tips),
            new Pair(
                    new AppModel("com.samsung.android.app.reminder",
                            -1,
                            "com.samsung.android.app.reminder.ui.LaunchMainActivity"),
                    R.drawable.samsung_alert),
            new Pair(
                    new AppModel("com.samsung.android.messaging",
                            -1, "com.android.mms.ui.ConversationComposer"),
                    R.drawable.samsung_messages),
            new Pair(
                    new AppModel("com.sec.android.app.camera",
                            -1, "com.sec.android.app.camera.Camera"),
                    R.drawable.samsung_camera),
            new Pair(
                    new AppModel("com.sec.android.app.myfiles",
                            -1,
                            "com.sec.android.app.myfiles.external.ui.MainActivity"),
                    R.drawable.samsung_folder),
            new Pair(
                    new AppModel("com.samsung.android.calendar",
                            -1,
                            "com.samsung.android.app.calendar.activity.MainActivity"),
                    R.drawable.samsung_calendar),
            new Pair(
                    new AppModel("com.samsung.android.game.gamehome",
                            -1,
                            "com.samsung.android.game.gamehome.activity.StartActivity"),
                    R.drawable.samsung_games),
            new Pair(
                    new AppModel("com.sec.android.gallery3d",
                            -1,
                            "com.samsung.android.gallery.app.activity.GalleryActivity"),
                    R.drawable.samsung_gallery),
            new Pair(
                    new AppModel("com.sec.android.app.clockpackage",
                            -1,
                            "com.sec.android.app.clockpackage.ClockPackage"),
                    R.drawable.samsung_clock)
    };


    @NotNull
    public static final Drawable wrapIcon (@NotNull Context context, @NotNull Drawable icon, @NotNull AppModel appModel) {
            // Icons that are already shaped come back unchanged: AdaptiveIconDrawable only on SDKs
            // above O, so API 26 itself does not qualify, and LayeredDrawable on every SDK.
            if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.O && (icon instanceof AdaptiveIconDrawable))
                    || (icon instanceof LayeredDrawable)) {
                return icon;
            }
            // Scans the table in order and returns the first entry whose package and activity
            // names both equal the app's, so another launcher activity of the same package keeps
            // its icon. The -1 passed to each AppModel in the table is never compared here.
            for (Pair<AppModel, Integer> pair : SAMSUNG_ICONS) {
                if (pair.getFirst().getPackageName().equals(appModel.getPackageName())
                        && pair.getFirst().getActivityName().equals(appModel.getActivityName())) {
                    // Builds a new LayeredDrawable on each call; ContextCompat loads the bundled
                    // resource through the given context, not from the icon's package.
                    return new LayeredDrawable(
                            new ColorDrawable(Color.WHITE),
                            ContextCompat.getDrawable(context, pair.getSecond()),
                            0.15F,
                            null,
                            8
                    );
                }
            }

        // Reached for every app that has no table entry.
        return icon;
    }
}
