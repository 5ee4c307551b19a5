/*
 * Reads the arguments for the installed-setup screen from a Bundle and holds them in a map keyed
 * by name; the only argument is a required, non-null SaveInfo. Instances come only from
 * fromBundle, which either stores a non-null value or throws, so getSaveInfo returns non-null on
 * any instance. equals, hashCode and toString all work from that one stored value.
 */
package app.editor.ui;

import android.os.Bundle;
import android.os.Parcelable;

import fenrelia.iconpackstudio.SaveInfo;

import java.io.Serializable;
import java.util.HashMap;

public final class InstalledSetupFragmentArgs {
    private final HashMap arguments = new HashMap();

    private InstalledSetupFragmentArgs() {
    }

    public static InstalledSetupFragmentArgs fromBundle(Bundle bundle) {
        InstalledSetupFragmentArgs installedSetupFragmentArgs = new InstalledSetupFragmentArgs();
        // Setting this class's loader lets the Bundle unparcel the app-defined SaveInfo class when
        // get is called.
        bundle.setClassLoader(InstalledSetupFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("saveInfo")) {
            // The reflective check confirms that SaveInfo can be held in a Bundle at all; if it
            // can't, UnsupportedOperationException is thrown before anything is read.
            if (Parcelable.class.isAssignableFrom(SaveInfo.class) || Serializable.class.isAssignableFrom(SaveInfo.class)) {
                SaveInfo saveInfo = (SaveInfo) bundle.get("saveInfo");
                if (saveInfo != null) {
                    installedSetupFragmentArgs.arguments.put("saveInfo", saveInfo);
                } else {
                    throw new IllegalArgumentException("Argument \"saveInfo\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(SaveInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"saveInfo\" is missing and does not have an android:defaultValue");
        }
        return installedSetupFragmentArgs;
    }

    public SaveInfo getSaveInfo() {
        return (SaveInfo) this.arguments.get("saveInfo");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || InstalledSetupFragmentArgs.class != obj.getClass()) {
            return false;
        }
        InstalledSetupFragmentArgs installedSetupFragmentArgs = (InstalledSetupFragmentArgs) obj;
        // Key presence is compared first, so an empty map and a map holding null under the key
        // compare unequal.
        if (this.arguments.containsKey("saveInfo") != installedSetupFragmentArgs.arguments.containsKey("saveInfo")) {
            return false;
        }
        if (getSaveInfo() != null) {
            if (!getSaveInfo().equals(installedSetupFragmentArgs.getSaveInfo())) {
                return false;
            }
        } else if (installedSetupFragmentArgs.getSaveInfo() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A saveInfo hashing to h yields 31 + h, and a missing one yields 31.
        return 31 + (getSaveInfo() != null ? getSaveInfo().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "InstalledSetupFragmentArgs{saveInfo=" + getSaveInfo() + "}";
    }
}
