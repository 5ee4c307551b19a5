/*
 * Describes the navigation from setup details to a user's profile, carrying one required user
 * argument. The constructor rejects null, so the key is always present and getArguments, equals,
 * hashCode and toString all work from that one value.
 */
package fenrelia.iconpackstudio.editor.homeActivity.feed.setupdetails;

import android.os.Bundle;
import android.os.Parcelable;

import fenrelia.iconpackstudio.api.UserModel;
import fenrelia.iconpackstudio.revanced.R;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class SetupDetailsToUserProfileAction implements NavDirections {
    private final HashMap arguments;
    /**
     * A null user throws IllegalArgumentException before anything is stored, so every instance
     * holds a non-null user.
     */
    SetupDetailsToUserProfileAction(UserModel user) {
        this.arguments = new HashMap();
        if (user == null) {
            throw new IllegalArgumentException("Argument \"user\" is marked as non-null but was passed a null value.");
        } else {
            this.arguments.put("user", user);
        }
    }

    @Override
    public int getActionId() {
        return R.id.action_setupDetails_to_userProfile;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The constructor always stores the user, so this branch always runs. Because the value is
        // non-null, the choice between Parcelable and Serializable depends only on what UserModel
        // implements.
        if (this.arguments.containsKey("user")) {
            UserModel user = (UserModel)this.arguments.get("user");
            if (Parcelable.class.isAssignableFrom(UserModel.class) || user == null) {
                bundle.putParcelable("user", user);
            } else {
                if (!Serializable.class.isAssignableFrom(UserModel.class)) {
                    throw new UnsupportedOperationException(UserModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }

                bundle.putSerializable("user", Serializable.class.cast(user));
            }
        }

        return bundle;
    }

    public UserModel getUser() {
        return (UserModel)this.arguments.get("user");
    }

    @Override
    public boolean equals(Object o) {
        boolean result;
        if (this == o) {
            result = true;
        } else if (o != null && this.getClass() == o.getClass()) {
            SetupDetailsToUserProfileAction other = (SetupDetailsToUserProfileAction)o;
            // Both instances always hold the key, so in practice equality comes down to
            // UserModel.equals.
            if (this.arguments.containsKey("user") != other.arguments.containsKey("user")) {
                return false;
            }

            if (this.getUser() != null) {
                if (!this.getUser().equals(other.getUser())) {
                    return false;
                }
            } else if (other.getUser() != null) {
                return false;
            }

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public int hashCode() {
        int userHash;
        if (this.getUser() != null) {
            userHash = this.getUser().hashCode();
        } else {
            userHash = 0;
        }

        // For a user hash of 1 the result is (1 + 31) * 31 = 992, plus the action id.
        return (userHash + 31) * 31 + R.id.action_setupDetails_to_userProfile;
    }

    @Override
    public String toString() {
        return new StringBuilder("ActionSetupDetailsToUserProfile(actionId=").append(R.id.action_setupDetails_to_userProfile).append("){user=").append(this.getUser()).append("}").toString();
    }
}
