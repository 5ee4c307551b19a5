/*
 * Reads and holds a single required navigation argument, a non-null UserModel stored under the key
 * "user". fromBundle validates the bundle, then saves the value in a private map that getUser
 * reads back. The value-based equals, hashCode and toString all go through getUser.
 */
package app.profile;

import android.os.Bundle;
import android.os.Parcelable;

import fenrelia.iconpackstudio.api.UserModel;

import java.io.Serializable;
import java.util.HashMap;

public final class ProfileFragmentArgs {
    private final HashMap arguments = new HashMap();

    private ProfileFragmentArgs() {
    }

    public static ProfileFragmentArgs fromBundle(Bundle bundle) {
        ProfileFragmentArgs profileFragmentArgs = new ProfileFragmentArgs();
        // Setting the class loader first lets the bundle recreate the UserModel object when it is
        // read.
        bundle.setClassLoader(ProfileFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("user")) {
            throw new IllegalArgumentException("Required argument \"user\" is missing and does not have an android:defaultValue");
        }
        if (!Parcelable.class.isAssignableFrom(UserModel.class) && !Serializable.class.isAssignableFrom(UserModel.class)) {
            throw new UnsupportedOperationException(UserModel.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
        }
        // A value of another type stored under the key fails at this cast with ClassCastException.
        UserModel userModel = (UserModel) bundle.get("user");
        if (userModel == null) {
            throw new IllegalArgumentException("Argument \"user\" is marked as non-null but was passed a null value.");
        }
        profileFragmentArgs.arguments.put("user", userModel);
        return profileFragmentArgs;
    }

    public final UserModel getUser() {
        return (UserModel) this.arguments.get("user");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ProfileFragmentArgs.class != obj.getClass()) {
            return false;
        }
        ProfileFragmentArgs profileFragmentArgs = (ProfileFragmentArgs) obj;
        if (this.arguments.containsKey("user") != profileFragmentArgs.arguments.containsKey("user")) {
            return false;
        }
        if (getUser() != null) {
            // When this side holds a user, the result is UserModel.equals. The null branch below
            // is reached only when this side is null, and then the other side must be null too.
            return getUser().equals(profileFragmentArgs.getUser());
        }
        if (profileFragmentArgs.getUser() != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: a user hashing to 7 gives 31 + 7 = 38; a null user gives 31.
        return 31 + (getUser() != null ? getUser().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "ProfileFragmentArgs{user=" + getUser() + "}";
    }
}
