/*
 * Describes the navigation action that reopens the user profile destination for a given user,
 * carrying one non-null UserModel under the key "user". The constructor rejects null, getArguments
 * copies the user into a Bundle, and equals and hashCode compare the stored user.
 */
package fenrelia.iconpackstudio.editor.homeActivity.feed.profile;

import android.os.Bundle;

import androidx.navigation.NavDirections;
import android.os.Parcelable;

import fenrelia.iconpackstudio.api.UserModel;
import fenrelia.iconpackstudio.revanced.R;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionUserProfileToSelf implements NavDirections {
    private final HashMap arguments;

    /**
     * Throwing IllegalArgumentException on null means every instance holds a user, so getUser
     * never returns null.
     */
    ActionUserProfileToSelf(UserModel userModel) {
        this.arguments = new HashMap();
        if (userModel != null) {
            this.arguments.put("user", userModel);
            return;
        }
        throw new IllegalArgumentException("Argument \"user\" is marked as non-null but was passed a null value.");
    }

    @Override
    public final int getActionId() {
        return R.id.action_userProfile_to_self;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("user")) {
            UserModel userModel = (UserModel) this.arguments.get("user");
            // A user type that is neither Parcelable nor Serializable makes getArguments() throw
            // UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(UserModel.class) || userModel == null) {
                // Parcelable is checked before Serializable, so a class implementing both is
                // written as a Parcelable.
                bundle.putParcelable("user", (Parcelable) Parcelable.class.cast(userModel));
            } else if (Serializable.class.isAssignableFrom(UserModel.class)) {
                bundle.putSerializable("user", (Serializable) Serializable.class.cast(userModel));
            } else {
                throw new UnsupportedOperationException(UserModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    public final UserModel getUser() {
        return (UserModel) this.arguments.get("user");
    }

    public int hashCode() {
        // Because the user is never null, this is (user.hashCode() + 31) * 31 plus the fixed
        // constant; a user hash of 0 gives 961 plus the constant.
        return ((getUser() != null ? getUser().hashCode() : 0) + 31) * 31 + 2131296348;
    }

    public String toString() {
        return "ActionUserProfileToSelf(actionId=" + getActionId() + "){user=" + getUser() + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionUserProfileToSelf actionUserProfileToSelf = (ActionUserProfileToSelf) obj;
        if (this.arguments.containsKey("user") != actionUserProfileToSelf.arguments.containsKey("user")) {
            return false;
        }
        // Delegates to UserModel.equals, so two actions match when their users are equal by that
        // method.
        return getUser() == null ? actionUserProfileToSelf.getUser() == null : getUser().equals(actionUserProfileToSelf.getUser());
    }
}
