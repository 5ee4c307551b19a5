/*
 * Builds the navigation actions that leave the community home screen: one to setup details with
 * two optional arguments, and one to a user profile with a required user. Each action keeps its
 * arguments in a map keyed by argument name and turns them into a Bundle in getArguments. The
 * declared argument type decides between Parcelable and Serializable storage. equals compares
 * which keys are present and their values, and hashCode mixes the values with the action id.
 */
package fenrelia.iconpackstudio.editor.homeActivity.feed;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fenrelia.iconpackstudio.api.SharedIconPack;
import fenrelia.iconpackstudio.api.UserModel;
import fenrelia.iconpackstudio.revanced.R;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public class FeedFragmentDirections {
  @NonNull
  public static ToSetupDetailsAction actionCommunityHomeToSetupDetails() {
    return new ToSetupDetailsAction();
  }

  @NonNull
  public static ToUserProfileAction actionCommunityHomeToUserProfile(@NonNull UserModel user) {
    return new ToUserProfileAction(user);
  }

  public static class ToSetupDetailsAction implements NavDirections {
    /**
     * Raw map from argument name to value; a key exists only after its setter has been called,
     * even when the value given was null.
     */
    private final HashMap arguments = new HashMap();

    private ToSetupDetailsAction() {
    }

    /**
     * Storing null still adds the key, and equals tells that apart from never calling the setter.
     */
    public void setFeedItemModel(@Nullable FeedItemModel feedItemModel) {
      this.arguments.put("feedItemModel", feedItemModel);
    }

    public void setSharedIconPack(@Nullable SharedIconPack sharedIconPack) {
      this.arguments.put("sharedIconPack", sharedIconPack);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Set arguments take the branches below; unset ones take the else branch.
      if (arguments.containsKey("feedItemModel")) {
        FeedItemModel feedItemModel = (FeedItemModel) arguments.get("feedItemModel");
        // The test is on the declared class, not the instance. FeedItemModel implements
        // Parcelable, so this branch is always taken, and a null value also goes through it
        // because casting null succeeds.
        if (Parcelable.class.isAssignableFrom(FeedItemModel.class) || feedItemModel == null) {
          __result.putParcelable("feedItemModel", Parcelable.class.cast(feedItemModel));
        } else if (Serializable.class.isAssignableFrom(FeedItemModel.class)) {
          __result.putSerializable("feedItemModel", Serializable.class.cast(feedItemModel));
        } else {
          throw new UnsupportedOperationException(FeedItemModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // An unset argument is still written, as null, so the receiving side always finds both
        // keys.
        __result.putSerializable("feedItemModel", null);
      }
      if (arguments.containsKey("sharedIconPack")) {
        SharedIconPack sharedIconPack = (SharedIconPack) arguments.get("sharedIconPack");
        // Whichever of Parcelable or Serializable SharedIconPack implements picks the branch; if
        // it implements neither, only a null value avoids the exception below.
        if (Parcelable.class.isAssignableFrom(SharedIconPack.class) || sharedIconPack == null) {
          __result.putParcelable("sharedIconPack", Parcelable.class.cast(sharedIconPack));
        } else if (Serializable.class.isAssignableFrom(SharedIconPack.class)) {
          __result.putSerializable("sharedIconPack", Serializable.class.cast(sharedIconPack));
        } else {
          throw new UnsupportedOperationException(SharedIconPack.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("sharedIconPack", null);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_communityHome_to_setupDetails;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public FeedItemModel getFeedItemModel() {
      return (FeedItemModel) arguments.get("feedItemModel");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public SharedIconPack getSharedIconPack() {
      return (SharedIconPack) arguments.get("sharedIconPack");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToSetupDetailsAction that = (ToSetupDetailsAction) object;
      // An action whose setter was called with null is not equal to one where the setter was never
      // called, even though both getters return null.
      if (arguments.containsKey("feedItemModel") != that.arguments.containsKey("feedItemModel")) {
        return false;
      }
      if (getFeedItemModel() != null ? !getFeedItemModel().equals(that.getFeedItemModel()) : that.getFeedItemModel() != null) {
        return false;
      }
      if (arguments.containsKey("sharedIconPack") != that.arguments.containsKey("sharedIconPack")) {
        return false;
      }
      if (getSharedIconPack() != null ? !getSharedIconPack().equals(that.getSharedIconPack()) : that.getSharedIconPack() != null) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // The hash ignores whether a key is present, so those two cases hash alike; equal actions
      // still always share a hash.
      result = 31 * result + (getFeedItemModel() != null ? getFeedItemModel().hashCode() : 0);
      result = 31 * result + (getSharedIconPack() != null ? getSharedIconPack().hashCode() : 0);
      // equals never compares the action id, since getClass already guarantees the same action,
      // but hashCode still mixes it in.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCommunityHomeToSetupDetails(actionId=" + getActionId() + "){"
          + "feedItemModel=" + getFeedItemModel()
          + ", sharedIconPack=" + getSharedIconPack()
          + "}";
    }
  }

  public static class ToUserProfileAction implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Checked at run time despite the annotation, because Java callers can still pass null.
     */
    private ToUserProfileAction(@NonNull UserModel user) {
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
      // Always true, because the constructor always stores the user; that is why there is no else
      // branch.
      if (arguments.containsKey("user")) {
        UserModel user = (UserModel) arguments.get("user");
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
      return R.id.action_communityHome_to_userProfile;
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
      ToUserProfileAction that = (ToUserProfileAction) object;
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
      result = 31 * result + (getUser() != null ? getUser().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCommunityHomeToUserProfile(actionId=" + getActionId() + "){"
          + "user=" + getUser()
          + "}";
    }
  }
}
