/*
 * Reads and holds the two navigation arguments for the profile editor: a non-null UserModel under
 * "userModelToUpdate" and a boolean "isEdit". fromBundle is the only way to build an instance. It
 * validates the bundle and copies both values into a private map, which the getters read back by
 * key. equals, hashCode and toString work only through those getters, so two instances are equal
 * when both values match.
 */
package app.profile;

import android.os.Bundle;
import android.os.Parcelable;

import fenrelia.iconpackstudio.api.UserModel;

import java.io.Serializable;
import java.util.HashMap;

public final class ProfileEditorFragmentArgs {
    /**
     * Once fromBundle succeeds, this map holds both keys, so the getters' casts and unboxing never
     * meet a missing entry.
     */
    private final HashMap arguments = new HashMap();

    private ProfileEditorFragmentArgs() {
    }

    public static ProfileEditorFragmentArgs fromBundle(Bundle bundle) {
        ProfileEditorFragmentArgs profileEditorFragmentArgs = new ProfileEditorFragmentArgs();
        // The class loader is set before any read so the bundle can rebuild the stored UserModel
        // object.
        bundle.setClassLoader(ProfileEditorFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("userModelToUpdate")) {
            throw new IllegalArgumentException("Required argument \"userModelToUpdate\" is missing and does not have an android:defaultValue");
        }
        // Fails for a UserModel type that a bundle cannot carry; the check runs before the value
        // is read.
        if (!Parcelable.class.isAssignableFrom(UserModel.class) && !Serializable.class.isAssignableFrom(UserModel.class)) {
            throw new UnsupportedOperationException(UserModel.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
        }
        UserModel userModel = (UserModel) bundle.get("userModelToUpdate");
        if (userModel == null) {
            throw new IllegalArgumentException("Argument \"userModelToUpdate\" is marked as non-null but was passed a null value.");
        }
        profileEditorFragmentArgs.arguments.put("userModelToUpdate", userModel);
        if (!bundle.containsKey("isEdit")) {
            throw new IllegalArgumentException("Required argument \"isEdit\" is missing and does not have an android:defaultValue");
        }
        // Only the key's presence was checked, so getBoolean yields false if the stored value is
        // not a boolean.
        profileEditorFragmentArgs.arguments.put("isEdit", Boolean.valueOf(bundle.getBoolean("isEdit")));
        return profileEditorFragmentArgs;
    }

    public final boolean getIsEdit() {
        return ((Boolean) this.arguments.get("isEdit")).booleanValue();
    }

    public final UserModel getUserModelToUpdate() {
        return (UserModel) this.arguments.get("userModelToUpdate");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ProfileEditorFragmentArgs.class != obj.getClass()) {
            return false;
        }
        ProfileEditorFragmentArgs profileEditorFragmentArgs = (ProfileEditorFragmentArgs) obj;
        if (this.arguments.containsKey("userModelToUpdate") != profileEditorFragmentArgs.arguments.containsKey("userModelToUpdate")) {
            return false;
        }
        if (getUserModelToUpdate() != null) {
            if (!getUserModelToUpdate().equals(profileEditorFragmentArgs.getUserModelToUpdate())) {
                return false;
            }
        } else if (profileEditorFragmentArgs.getUserModelToUpdate() != null) {
            return false;
        }
        return this.arguments.containsKey("isEdit") == profileEditorFragmentArgs.arguments.containsKey("isEdit") && getIsEdit() == profileEditorFragmentArgs.getIsEdit();
    }

    @Override
    public final int hashCode() {
        // Example: a user model hashing to 5 with isEdit true gives (5 + 31) * 31 + 1 = 1117.
        return (((getUserModelToUpdate() != null ? getUserModelToUpdate().hashCode() : 0) + 31) * 31) + (getIsEdit() ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "ProfileEditorFragmentArgs{userModelToUpdate=" + getUserModelToUpdate() + ", isEdit=" + getIsEdit() + "}";
    }
}
