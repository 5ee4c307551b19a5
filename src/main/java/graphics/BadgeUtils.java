/*
 * Adds the platform's work-profile badge to a bitmap for a profile chosen by an integer id, which
 * is matched against each UserHandle's hashCode.
 */
package graphics;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;

import java.util.List;

public abstract class BadgeUtils {
    @TargetApi(21)
    public static Bitmap applyWorkspaceBadge(Context context, Bitmap result, int profileId) {
        // Returns null for id -1 and for any id that matches no profile, so resolveUserHandle's
        // fallback for -1 is never reached from here.
        if (profileId == -1) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        UserHandle user = resolveUserHandle(context, profileId);
        if (user == null) {
            return null;
        }
        BitmapDrawable badge = new BitmapDrawable(context.getResources(), result);
        Drawable pickResult = pm.getUserBadgedIcon(badge, user);
        return ((BitmapDrawable) pickResult).getBitmap();
    }

    @TargetApi(21)
    public static UserHandle resolveUserHandle(Context context, int id) {
        List<UserHandle> results = ((UserManager) context.getSystemService(Context.USER_SERVICE)).getUserProfiles();
        for (UserHandle oneId : results) {
            if (oneId.hashCode() == id) {
                return oneId;
            }
        }
        // Only after no profile hash matches does -1 map to the calling process's own user.
        if (id == -1) {
            return Process.myUserHandle();
        }
        return null;
    }
}
