package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHelper {
    /**
     * Values may be stored as strings or ints. The string form is tried first, and a parse or type
     * failure falls back to getInt with the same default.
     */
    public static int readIntPref(int i, Context context, String str) {
        try {
            return Integer.parseInt(context.getSharedPreferences(context.getPackageName(), 0).getString(str, "" + i));
        } catch (Exception ex) {
            return context.getSharedPreferences(context.getPackageName(), 0).getInt(str, i);
        }
    }

    public static boolean readBooleanPref(Context context, String str) {
        SharedPreferences sharedSharedPreferences = context.getSharedPreferences(context.getPackageName(), 0);
        try {
            return sharedSharedPreferences.getBoolean(str, false);
        } catch (Exception ex) {
            if (sharedSharedPreferences != null) {
                SharedPreferences.Editor editor = sharedSharedPreferences.edit();
                editor.remove(str);
                editor.commit();
                return sharedSharedPreferences.getBoolean(str, false);
            }
            return false;
        }
    }

    /**
     * bool must not be null, because unboxing it for putBoolean would throw.
     */
    public static void writeBooleanPref(Context context, String str, Boolean bool) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(), 0).edit();
        editor.putBoolean(str, bool);
        editor.commit();
    }
}
