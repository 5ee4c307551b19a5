/*
 * Describes the navigation action from the join community screen to the profile editor, carrying
 * the user model to update and an isEdit flag fixed to false. The constructor stores both in a
 * HashMap, getArguments copies them into a Bundle under the same keys, and equals, hashCode and
 * toString read that map, so two instances with equal values compare equal.
 */
package fenrelia.iconpackstudio.editor.homeActivity.feed.profile;

import android.os.Bundle;

import androidx.navigation.NavDirections;
import android.os.Parcelable;

import fenrelia.iconpackstudio.api.UserModel;
import fenrelia.iconpackstudio.revanced.R;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionJoinCommunityToProfileEditor implements NavDirections {
    /**
     * Argument values by key; the constructor sets both keys and nothing here removes them.
     */
    private final HashMap arguments;

    /**
     * Package-private and accepts a null userModel, which later goes into the Bundle as a null
     * Parcelable.
     */
    ActionJoinCommunityToProfileEditor(UserModel userModel) {
        this.arguments = new HashMap();
        this.arguments.put("userModelToUpdate", userModel);
        this.arguments.put("isEdit", false);
    }

    @Override
    public final int getActionId() {
        return R.id.action_joinCommunity_to_profileEditor;
    }

    public final boolean isEdit() {
        // The unboxing cast always has a value because the constructor stores isEdit.
        return (Boolean) this.arguments.get("isEdit");
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("userModelToUpdate")) {
            UserModel userModel = (UserModel) this.arguments.get("userModelToUpdate");
            // The choice depends on the UserModel class, not the instance: a Parcelable class or a
            // null value is put as Parcelable, a Serializable class as Serializable, and anything
            // else throws.
            if (Parcelable.class.isAssignableFrom(UserModel.class) || userModel == null) {
                bundle.putParcelable("userModelToUpdate", (Parcelable) Parcelable.class.cast(userModel));
            } else if (Serializable.class.isAssignableFrom(UserModel.class)) {
                bundle.putSerializable("userModelToUpdate", (Serializable) Serializable.class.cast(userModel));
            } else {
                throw new UnsupportedOperationException(UserModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (this.arguments.containsKey("isEdit")) {
            bundle.putBoolean("isEdit", (Boolean) this.arguments.get("isEdit"));
        }
        return bundle;
    }

    public final UserModel getUserModelToUpdate() {
        return (UserModel) this.arguments.get("userModelToUpdate");
    }

    public int hashCode() {
        // With a null user and isEdit false this is ((0 + 31) * 31 + 0) * 31 = 29791 plus the
        // fixed constant.
        return (((((getUserModelToUpdate() != null ? getUserModelToUpdate().hashCode() : 0) + 31) * 31) + (isEdit() ? 1 : 0)) * 31) + 2131296326;
    }

    public String toString() {
        return "ActionJoinCommunityToProfileEditor(actionId=" + getActionId() + "){userModelToUpdate=" + getUserModelToUpdate() + ", isEdit=" + isEdit() + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionJoinCommunityToProfileEditor actionJoinCommunityToProfileEditor = (ActionJoinCommunityToProfileEditor) obj;
        // Key presence is compared first, so an instance lacking a key never equals one holding
        // it, even though both getters would return null.
        if (this.arguments.containsKey("userModelToUpdate") != actionJoinCommunityToProfileEditor.arguments.containsKey("userModelToUpdate")) {
            return false;
        }
        if (getUserModelToUpdate() == null ? actionJoinCommunityToProfileEditor.getUserModelToUpdate() != null : !getUserModelToUpdate().equals(actionJoinCommunityToProfileEditor.getUserModelToUpdate())) {
            return false;
        }
        return this.arguments.containsKey("isEdit") == actionJoinCommunityToProfileEditor.arguments.containsKey("isEdit") && isEdit() == actionJoinCommunityToProfileEditor.isEdit();
    }
}
