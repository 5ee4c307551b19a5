/*
 * Navigation action from the community search screen to the setup details screen, with two
 * optional arguments: a feed item and a shared icon pack. The setters store values in a map keyed
 * by name, and getArguments copies them into a Bundle. An argument that was never set is written
 * as null, so the destination always finds both keys. equals counts a setter called with null as
 * different from a setter never called, but hashCode looks only at the values.
 */
package fenrelia.iconpackstudio.editor.homeActivity.feed;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fenrelia.iconpackstudio.api.SharedIconPack;
import fenrelia.iconpackstudio.revanced.R;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public class SearchToSetupDetailsAction implements NavDirections {
  /**
   * A key is present only after its setter has run; the getters return null both for an unset key
   * and for a stored null.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Package-private with no required arguments; callers fill it through the setters.
   */
  SearchToSetupDetailsAction() {
  }

  /**
   * Calling again overwrites the earlier value; passing null keeps the key present.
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
    if (arguments.containsKey("feedItemModel")) {
      FeedItemModel feedItemModel = (FeedItemModel) arguments.get("feedItemModel");
      // FeedItemModel implements Parcelable, so this branch always runs, including for a stored
      // null.
      if (Parcelable.class.isAssignableFrom(FeedItemModel.class) || feedItemModel == null) {
        __result.putParcelable("feedItemModel", Parcelable.class.cast(feedItemModel));
      } else if (Serializable.class.isAssignableFrom(FeedItemModel.class)) {
        __result.putSerializable("feedItemModel", Serializable.class.cast(feedItemModel));
      } else {
        throw new UnsupportedOperationException(FeedItemModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Unset arguments still get a null entry, unlike the profile action, which writes nothing
      // for a missing key.
      __result.putSerializable("feedItemModel", null);
    }
    if (arguments.containsKey("sharedIconPack")) {
      SharedIconPack sharedIconPack = (SharedIconPack) arguments.get("sharedIconPack");
      // The Parcelable or Serializable test uses the declared SharedIconPack class, so all values
      // take the same path; a null value always takes this first branch.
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
    return R.id.action_communitySearchFragment_to_setupDetailsFragment;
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
    SearchToSetupDetailsAction that = (SearchToSetupDetailsAction) object;
    // For example, one action given setFeedItemModel(null) and another never given it differ here,
    // although both would pass the value check below.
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
    // With both arguments null, the result is 31 * 31 * 1 plus the action id, so an unset action
    // and an all-null action hash alike.
    result = 31 * result + (getFeedItemModel() != null ? getFeedItemModel().hashCode() : 0);
    result = 31 * result + (getSharedIconPack() != null ? getSharedIconPack().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionCommunitySearchFragmentToSetupDetailsFragment(actionId=" + getActionId() + "){"
        + "feedItemModel=" + getFeedItemModel()
        + ", sharedIconPack=" + getSharedIconPack()
        + "}";
  }
}
