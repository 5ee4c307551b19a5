/*
 * Talks to a content provider whose authority is the current home app's package plus
 * ".settingsprovider", reading and writing a "themes" row with drawer, skin and home columns.
 * getInstance looks up the home package on each call and keeps one static client. It builds a new
 * client only when that package differs from the one last recorded. The constructor checks through
 * PackageManager that the provider exists and throws a private exception otherwise, which
 * getInstance turns into a null result. Provider errors in loadThemeInfo and setThemes are caught
 * and logged.
 */
package fenrelia.compat;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import fenrelia.iconpackstudio.AppContext;
import fenrelia.iconpackstudio.AppUtils;

public final class SlSettingsClient {
	private static final String TAG = "SlSettingsClient";
	/**
	 * Shared cached client, replaced or cleared only inside the synchronized block of getInstance.
	 */
	private static SlSettingsClient INSTANCE;
	/**
	 * Package the cached client was last built for; used by getInstance to decide whether to
	 * rebuild.
	 */
	private static String sSlSettingsPackage;
    private Uri mURI;
    private ContentResolver mResolver;

    private SlSettingsClient(String pkg) throws SLSettingsNotFoundException {
		String authority = pkg + ".settingsprovider";
		String.format("init SlSettings provider %s ", authority);
	    // Recorded before the provider check, so after a failed lookup getInstance keeps returning
	    // null for this package without retrying until the home package changes.
	    sSlSettingsPackage = pkg;
        mURI = Uri.parse("content://" + authority);
        // resolveContentProvider returns null when no installed app declares this authority.
        ProviderInfo provider = AppContext.getInstance().getPackageManager().resolveContentProvider(authority, 0);
        boolean found = false;
        if (provider != null) {
			found = true;
			Log.w(TAG, String.format("SlSettings provider %s found: %s", authority, provider));
		}
        
        if (!found) {
	        Log.e(TAG, String.format("SlSettings provider %s not available", authority));
	        throw new SLSettingsNotFoundException();
        }
	
        mResolver = AppContext.getInstance().getContentResolver();
    }
    
    
    /**
     * Reads the themes currently set in the provider.
     * @return the skin, home screen and drawer themes; fields stay null when they can't be read.
     */
    public ThemeInfo loadThemeInfo() {
    	ThemeInfo info = new ThemeInfo();
        try {
            // Only the first row of the themes table is read; a missing or empty cursor leaves
            // every field null.
            Cursor c = mResolver.query(Uri.withAppendedPath(mURI, "themes"), null, null, null, null);
            if (c != null) {
                try {
                if (c.moveToNext()) {
                    info.drawer = c.getString(c.getColumnIndex("drawer"));
                    info.skin = c.getString(c.getColumnIndex("skin"));
                    info.home = c.getString(c.getColumnIndex("home"));
                }
                } finally {
	            // Closed in finally so the cursor is released even when a column read throws.
	            c.close();
                }
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Error in the protocol. Maybe a compatibility problem.", e.fillInStackTrace());
        } catch (NullPointerException e) {
            Log.e(TAG, "The icon generator crashed", e.fillInStackTrace());
        } catch (Exception e) {
	        e.printStackTrace();
        }
        // Returned even after a caught failure, with whatever fields were read before it.
        return info;
    }
    
    /**
     * Sets the home screen and drawer themes and clears the skin.
     * @param packageName package name of the home screen theme.
     * @param drawer package name of the drawer theme.
     */
    public void setThemes(String packageName, String drawer) {
        try {
            ContentValues cv = new ContentValues();
	        cv.put("drawer", drawer);
            cv.put("home", packageName);
            // Skin is written explicitly as null so the provider clears it rather than keeping its
            // old value.
            cv.put("skin", (String) null);
            // No selection is passed, so the update applies to the whole themes table.
            mResolver.update(Uri.withAppendedPath(mURI, "themes"), cv, null, null);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Error in the protocol. Maybe a compatibility problem.", e.fillInStackTrace());
        } catch (NullPointerException e) {
            Log.e(TAG, "The icon generator crashed", e.fillInStackTrace());
        } catch (Exception e) {
	        e.printStackTrace();
        }
    }
    
    public static SlSettingsClient getInstance() {
        // Resolved on every call, outside the lock, so a change of home app is noticed the next
        // time this runs.
        String targetPkg = AppUtils.getHomePackageName(AppContext.getInstance());
	    synchronized (SlSettingsClient.class) {
	    	// An empty home package clears both the cached client and the recorded package, so
	    	// this call returns null.
	    	if (targetPkg.equals("")) {
			    INSTANCE = null;
			    sSlSettingsPackage = null;
		    } else {
			    // A rebuild happens only on the first call or when the home package differs from
			    // the recorded one.
			    if (sSlSettingsPackage == null || !targetPkg.equals(sSlSettingsPackage)) {
			    	try {
					    INSTANCE = new SlSettingsClient(targetPkg);
				    } catch (SLSettingsNotFoundException e) {
			    		// A missing provider leaves the cache null, while the package recorded by
			    		// the constructor stays in place.
			    		INSTANCE = null;
				    }
			    }
		    }
	        return INSTANCE;
        }
    }
	
	/**
	 * Plain holder for one themes row; any field may be null when the provider did not supply it.
	 */
	public static final class ThemeInfo {
		public String skin;
		public String home;
		public String drawer;
		
		@Override
		public final String toString() {
			final StringBuilder sb = new StringBuilder("SLThemeInfo{");
			sb.append("skin='").append(skin).append('\'');
			sb.append(", homescreen='").append(home).append('\'');
			sb.append(", drawer='").append(drawer).append('\'');
			sb.append('}');
			return sb.toString();
		}
	}
	
	/**
	 * Thrown only by the constructor and caught in getInstance.
	 */
	private static class SLSettingsNotFoundException extends Exception {
	
	}
}
