/*
 * Describes the navigation from the user profile screen to setup details, carrying two optional
 * arguments: a feed item model and a shared icon pack. Arguments live only in the map until
 * getArguments converts them into a Bundle. equals, hashCode and toString look at the argument
 * values, and the action id also goes into the hash and the text. In the shown code only the feed
 * item model has a setter, and the instance starts with an empty map.
 */
package fenrelia.iconpackstudio.editor.homeActivity.feed.profile;

import android.os.Bundle;
import android.os.Parcelable;

import fenrelia.iconpackstudio.api.SharedIconPack;
import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedItemModel;
import fenrelia.iconpackstudio.revanced.R;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

/**
 * Holds this navigation action's arguments in a map keyed by argument name; getArguments() packs them into a
 * Bundle and getActionId() gives the action id.
 */
public final class UserProfileToSetupDetailsAction implements NavDirections {
    /**
     * A key that is absent is different from a key mapped to null: equals checks key presence, but
     * the getters return null in both cases.
     */
    private final HashMap arguments;
    private UserProfileToSetupDetailsAction() {
        this.arguments = new HashMap();
    }

    /**
     * The int parameter is never read. The constructor only delegates, so the new action starts
     * with no arguments.
     */
    UserProfileToSetupDetailsAction(int i) {
        this();
    }

    @Override
    public int getActionId() {
        return R.id.action_userProfile_to_setupDetails;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Both keys are always written to the Bundle, with null when an argument was never set. A
        // present value goes in as a Parcelable when its class implements Parcelable or the value
        // is null, otherwise as a Serializable. If the class is neither, the method throws. For
        // example, after setFeedItemModel(null) this branch calls putParcelable("feedItemModel",
        // null).
        if (this.arguments.containsKey("feedItemModel")) {
            FeedItemModel feedItemModel = (FeedItemModel)this.arguments.get("feedItemModel");
            if (Parcelable.class.isAssignableFrom(FeedItemModel.class) || feedItemModel == null) {
                bundle.putParcelable("feedItemModel", feedItemModel);
            } else {
                if (!Serializable.class.isAssignableFrom(FeedItemModel.class)) {
                    throw new UnsupportedOperationException(FeedItemModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }

                bundle.putSerializable("feedItemModel", Serializable.class.cast(feedItemModel));
            }
        } else {
            bundle.putSerializable("feedItemModel", null);
        }

        if (this.arguments.containsKey("sharedIconPack")) {
            SharedIconPack sharedIconPack = (SharedIconPack)this.arguments.get("sharedIconPack");
            if (Parcelable.class.isAssignableFrom(SharedIconPack.class) || sharedIconPack == null) {
                bundle.putParcelable("sharedIconPack", sharedIconPack);
            } else {
                if (!Serializable.class.isAssignableFrom(SharedIconPack.class)) {
                    throw new UnsupportedOperationException(SharedIconPack.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }

                bundle.putSerializable("sharedIconPack", Serializable.class.cast(sharedIconPack));
            }
        } else {
            bundle.putSerializable("sharedIconPack", null);
        }

        return bundle;
    }

    public FeedItemModel getFeedItemModel() {
        return (FeedItemModel)this.arguments.get("feedItemModel");
    }

    public SharedIconPack getSharedIconPack() {
        return (SharedIconPack)this.arguments.get("sharedIconPack");
    }

    /**
     * Storing null still adds the key, which makes this action unequal to one where the setter was
     * never called.
     */
    public void setFeedItemModel(FeedItemModel feedItemModel) {
        this.arguments.put("feedItemModel", feedItemModel);
    }

    @Override
    public boolean equals(Object o) {
        boolean result;
        if (this == o) {
            result = true;
        } else if (o != null && this.getClass() == o.getClass()) {
            UserProfileToSetupDetailsAction other = (UserProfileToSetupDetailsAction)o;
            // Two actions are equal only when each key is present in both or in neither, and the
            // values then match by equals, with null matching null.
            if (this.arguments.containsKey("feedItemModel") != other.arguments.containsKey("feedItemModel")) {
                return false;
            }

            // Reaching a break means the feed item models match. Falling out of the block returns
            // false.
            feedItemModelsMatch: {
                if (this.getFeedItemModel() != null) {
                    if (this.getFeedItemModel().equals(other.getFeedItemModel())) {
                        break feedItemModelsMatch;
                    }
                } else if (other.getFeedItemModel() == null) {
                    break feedItemModelsMatch;
                }

                return false;
            }

            if (this.arguments.containsKey("sharedIconPack") != other.arguments.containsKey("sharedIconPack")) {
                return false;
            }

            if (this.getSharedIconPack() != null) {
                if (!this.getSharedIconPack().equals(other.getSharedIconPack())) {
                    return false;
                }
            } else if (other.getSharedIconPack() != null) {
                return false;
            }

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Uses values only, not key presence, so an unset argument and a null argument hash the same;
     * that is allowed because unequal objects may share a hash.
     */
    @Override
    public int hashCode() {
        int sharedIconPackHash = 0;
        int feedItemModelHash;
        if (this.getFeedItemModel() != null) {
            feedItemModelHash = this.getFeedItemModel().hashCode();
        } else {
            feedItemModelHash = 0;
        }

        if (this.getSharedIconPack() != null) {
            sharedIconPackHash = this.getSharedIconPack().hashCode();
        }

        // Folds the two value hashes and the action id with the multiplier 31, and int overflow
        // wraps silently. With both values null this gives ((0 + 31) * 31 + 0) * 31 = 29791, plus
        // the action id.
        return ((feedItemModelHash + 31) * 31 + sharedIconPackHash) * 31 + R.id.action_userProfile_to_setupDetails;
    }

    @Override
    public String toString() {
        return new StringBuilder("ActionUserProfileToSetupDetails(actionId=").append(R.id.action_userProfile_to_setupDetails).append("){feedItemModel=").append(this.getFeedItemModel()).append(", sharedIconPack=").append(this.getSharedIconPack()).append("}").toString();
    }
}
