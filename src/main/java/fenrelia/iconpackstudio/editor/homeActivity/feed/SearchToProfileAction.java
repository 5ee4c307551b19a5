/*
 * Navigation action from the community search screen to a profile screen, carrying one required
 * user. getArguments stores the user under the key "user", as a parcelable or a serializable
 * depending on what UserModel implements. equals compares the stored user, and hashCode mixes its
 * hash with the action id.
 */
package fenrelia.iconpackstudio.editor.homeActivity.feed;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import fenrelia.iconpackstudio.api.UserModel;
import fenrelia.iconpackstudio.revanced.R;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public class SearchToProfileAction implements NavDirections {
  private final HashMap arguments = new HashMap();

  /**
   * Package-private, so only code in this package builds it. The null check holds even for Java
   * callers that ignore the annotation.
   */
  SearchToProfileAction(@NonNull UserModel user) {
    if (user == null) {
      throw new IllegalArgumentException("Argument \"user\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("user", user);
  }

  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    // Always true, because the constructor stores the user before any other call.
    if (arguments.containsKey("user")) {
      UserModel user = (UserModel) arguments.get("user");
      // The test is on the declared class, so one UserModel type always takes the same branch; if
      // it implements neither interface, a non-null user throws.
      if (Parcelable.class.isAssignableFrom(UserModel.class) || user == null) {
        __result.putParcelable("user", Parcelable.class.cast(user));
      } else if (Serializable.class.isAssignableFrom(UserModel.class)) {
        __result.putSerializable("user", Serializable.class.cast(user));
      } else {
        throw new UnsupportedOperationException(UserModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.action_communitySearchFragment_to_profileFragment;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public UserModel getUser() {
    return (UserModel) arguments.get("user");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SearchToProfileAction that = (SearchToProfileAction) object;
    // Both sides always hold the key, so this check never decides the result; the value comparison
    // below does.
    if (arguments.containsKey("user") != that.arguments.containsKey("user")) {
      return false;
    }
    if (getUser() != null ? !getUser().equals(that.getUser()) : that.getUser() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The same user gives the same hash; the action id is added after it.
    result = 31 * result + (getUser() != null ? getUser().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionCommunitySearchFragmentToProfileFragment(actionId=" + getActionId() + "){"
        + "user=" + getUser()
        + "}";
  }
}
