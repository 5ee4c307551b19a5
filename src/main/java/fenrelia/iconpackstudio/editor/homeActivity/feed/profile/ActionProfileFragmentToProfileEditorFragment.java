/*
 * Describes the navigation action from the profile screen to the profile editor, with the user
 * model to update and an isEdit flag that the constructor sets to true. Values live in a HashMap;
 * getArguments turns them into a Bundle under the same key strings, and equals and hashCode are
 * built from the same entries so value-equal actions match.
 */
package fenrelia.iconpackstudio.editor.homeActivity.feed.profile;

import android.os.Bundle;

import androidx.navigation.NavDirections;
import android.os.Parcelable;

import fenrelia.iconpackstudio.api.UserModel;
import fenrelia.iconpackstudio.revanced.R;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionProfileFragmentToProfileEditorFragment implements NavDirections {
    /**
     * Argument map keyed by the Bundle key names; the constructor fills both keys.
     */
    private final HashMap arguments;

    /**
     * userModel is not null-checked here; a null one is stored and passed on as a null Parcelable.
     */
    ActionProfileFragmentToProfileEditorFragment(UserModel userModel) {
        this.arguments = new HashMap();
        this.arguments.put("userModelToUpdate", userModel);
        this.arguments.put("isEdit", true);
    }

    @Override
    public final int getActionId() {
        return R.id.action_profileFragment_to_profileEditorFragment;
    }

    public final boolean isEdit() {
        // True for every instance, since only the constructor writes isEdit.
        return (Boolean) this.arguments.get("isEdit");
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("userModelToUpdate")) {
            UserModel userModel = (UserModel) this.arguments.get("userModelToUpdate");
            // The route is decided by the declared UserModel type: Parcelable (or a null value)
            // first, then Serializable, otherwise UnsupportedOperationException.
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
        // Here isEdit adds 1: with a null user the value is ((0 + 31) * 31 + 1) * 31 = 29822 plus
        // the fixed constant.
        return (((((getUserModelToUpdate() != null ? getUserModelToUpdate().hashCode() : 0) + 31) * 31) + (isEdit() ? 1 : 0)) * 31) + 2131296336;
    }

    public String toString() {
        return "ActionProfileFragmentToProfileEditorFragment(actionId=" + getActionId() + "){userModelToUpdate=" + getUserModelToUpdate() + ", isEdit=" + isEdit() + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionProfileFragmentToProfileEditorFragment actionProfileFragmentToProfileEditorFragment = (ActionProfileFragmentToProfileEditorFragment) obj;
        // Key presence is compared before values, because a missing key and a stored null both
        // read back as null.
        if (this.arguments.containsKey("userModelToUpdate") != actionProfileFragmentToProfileEditorFragment.arguments.containsKey("userModelToUpdate")) {
            return false;
        }
        if (getUserModelToUpdate() == null ? actionProfileFragmentToProfileEditorFragment.getUserModelToUpdate() != null : !getUserModelToUpdate().equals(actionProfileFragmentToProfileEditorFragment.getUserModelToUpdate())) {
            return false;
        }
        return this.arguments.containsKey("isEdit") == actionProfileFragmentToProfileEditorFragment.arguments.containsKey("isEdit") && isEdit() == actionProfileFragmentToProfileEditorFragment.isEdit();
    }
}
