/*
 * Describes the navigation action from the profile screen to the setup screen, carrying a single
 * FeedItemModel. The model is held in a HashMap, getArguments writes it into a Bundle under
 * "feedItemModel", and equals, hashCode and toString all read that one entry.
 */
package fenrelia.iconpackstudio.editor.homeActivity.feed.profile;

import android.os.Bundle;

import androidx.navigation.NavDirections;
import android.os.Parcelable;

import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedItemModel;
import fenrelia.iconpackstudio.revanced.R;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionProfileToMySetup implements NavDirections {
    private final HashMap arguments;

    /**
     * No null check: a null model is stored and later written as a null Parcelable.
     */
    ActionProfileToMySetup(FeedItemModel feedItemModel) {
        this.arguments = new HashMap();
        this.arguments.put("feedItemModel", feedItemModel);
    }

    @Override
    public final int getActionId() {
        return R.id.action_profile_to_mySetup;
    }

    public final FeedItemModel getFeedItemModel() {
        return (FeedItemModel) this.arguments.get("feedItemModel");
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("feedItemModel")) {
            FeedItemModel feedItemModel = (FeedItemModel) this.arguments.get("feedItemModel");
            // Parcelable is tested first at the class level, so a Parcelable FeedItemModel never
            // takes the Serializable branch; a type that is neither makes this throw.
            if (Parcelable.class.isAssignableFrom(FeedItemModel.class) || feedItemModel == null) {
                bundle.putParcelable("feedItemModel", (Parcelable) Parcelable.class.cast(feedItemModel));
            } else if (Serializable.class.isAssignableFrom(FeedItemModel.class)) {
                bundle.putSerializable("feedItemModel", (Serializable) Serializable.class.cast(feedItemModel));
            } else {
                throw new UnsupportedOperationException(FeedItemModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    public int hashCode() {
        // A null model gives (0 + 31) * 31 = 961 plus the fixed constant; otherwise the model's
        // own hashCode takes the place of the 0.
        return ((getFeedItemModel() != null ? getFeedItemModel().hashCode() : 0) + 31) * 31 + 2131296338;
    }

    public String toString() {
        return "ActionProfileToMySetup(actionId=" + getActionId() + "){feedItemModel=" + getFeedItemModel() + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionProfileToMySetup actionProfileToMySetup = (ActionProfileToMySetup) obj;
        // An instance holding the key with a null value differs from one without the key, though
        // both getters return null.
        if (this.arguments.containsKey("feedItemModel") != actionProfileToMySetup.arguments.containsKey("feedItemModel")) {
            return false;
        }
        return getFeedItemModel() == null ? actionProfileToMySetup.getFeedItemModel() == null : getFeedItemModel().equals(actionProfileToMySetup.getFeedItemModel());
    }
}
