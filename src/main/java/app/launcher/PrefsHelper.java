/*
 * Reads and writes values in the app's private SharedPreferences file named after the package,
 * tolerating keys stored with a different type than the caller expects.
 */
package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHelper {
    public static int readIntPref(int defaultValue, Context context, String key) {
        try {
            // Ints are first read as strings and parsed, with the default stringified so a missing
            // key yields it; a non-string or unparsable value falls back to getInt.
            return Integer.parseInt(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString(key, "" + defaultValue));
        } catch (Exception ex) {
            return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt(key, defaultValue);
        }
    }

    public static boolean readBooleanPref(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        try {
            return preferences.getBoolean(key, false);
        } catch (Exception ex) {
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.remove(key);
                editor.commit();
                return preferences.getBoolean(key, false);
            }
            return false;
        }
    }

    /**
     * value must not be null, because unboxing it for putBoolean would throw.
     */
    public static void writeBooleanPref(Context context, String key, Boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
}
