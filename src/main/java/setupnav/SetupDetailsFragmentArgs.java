/*
 * Reads and holds two optional navigation arguments, feedItemModel and sharedIconPack. fromBundle,
 * the only way to build an instance, checks that each type can be carried in a Bundle and then
 * stores each value in a map. It puts null when a key is absent, so both keys are present
 * afterwards. The getters, equals, hashCode and toString read that map.
 */
package setupnav;

import android.os.Bundle;
import android.os.Parcelable;

import fenrelia.iconpackstudio.api.SharedIconPack;
import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedItemModel;

import java.io.Serializable;
import java.util.HashMap;

public final class SetupDetailsFragmentArgs {
   private final HashMap values = new HashMap();

   public static SetupDetailsFragmentArgs fromBundle(Bundle bundle) {
      SetupDetailsFragmentArgs result = new SetupDetailsFragmentArgs();
      // Set before any get, so the bundle can unparcel the app's FeedItemModel and SharedIconPack
      // classes.
      bundle.setClassLoader(SetupDetailsFragmentArgs.class.getClassLoader());
      FeedItemModel feedItemModel;
      if (bundle.containsKey("feedItemModel")) {
         if (!Parcelable.class.isAssignableFrom(FeedItemModel.class) && !Serializable.class.isAssignableFrom(FeedItemModel.class)) {
            throw new UnsupportedOperationException(FeedItemModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
         }

         // A null value found under this key is kept, not rejected.
         feedItemModel = (FeedItemModel)bundle.get("feedItemModel");
         result.values.put("feedItemModel", feedItemModel);
      } else {
         // Storing null keeps the key in the map, so every instance built by fromBundle has the
         // same key set for equals.
         result.values.put("feedItemModel", null);
      }

      SharedIconPack sharedIconPack;
      if (bundle.containsKey("sharedIconPack")) {
         if (!Parcelable.class.isAssignableFrom(SharedIconPack.class) && !Serializable.class.isAssignableFrom(SharedIconPack.class)) {
            throw new UnsupportedOperationException(SharedIconPack.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
         }

         // The cast throws ClassCastException if the key holds a value of another type.
         sharedIconPack = (SharedIconPack)bundle.get("sharedIconPack");
         result.values.put("sharedIconPack", sharedIconPack);
      } else {
         result.values.put("sharedIconPack", null);
      }

      return result;
   }

   @Override
   public String toString() {
      return new StringBuilder("SetupDetailsFragmentArgs{feedItemModel=").append(this.getFeedItemModel()).append(", sharedIconPack=").append(this.getSharedIconPack()).append("}").toString();
   }

   private SetupDetailsFragmentArgs() {
   }

   public FeedItemModel getFeedItemModel() {
      return (FeedItemModel)this.values.get("feedItemModel");
   }

   public SharedIconPack getSharedIconPack() {
      return (SharedIconPack)this.values.get("sharedIconPack");
   }

   @Override
   public boolean equals(Object object) {
      if (this == object) {
         return true;
      } else if (object != null && this.getClass() == object.getClass()) {
         SetupDetailsFragmentArgs that = (SetupDetailsFragmentArgs)object;
         // Compares feedItemModel first and returns false at the first difference; sharedIconPack
         // is compared only when the models match, and null counts as equal to null.
         if (this.values.containsKey("feedItemModel") != that.values.containsKey("feedItemModel")) {
            return false;
         } else if (this.getFeedItemModel() != null ? this.getFeedItemModel().equals(that.getFeedItemModel()) : that.getFeedItemModel() == null) {
            if (this.values.containsKey("sharedIconPack") != that.values.containsKey("sharedIconPack")) {
               return false;
            } else {
               return this.getSharedIconPack() != null ? this.getSharedIconPack().equals(that.getSharedIconPack()) : that.getSharedIconPack() == null;
            }
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      int result = 1;
      // Combines the two hashes in field order; with both null the result is 31 * 31 = 961.
      result = 31 * result + (this.getFeedItemModel() != null ? this.getFeedItemModel().hashCode() : 0);
      result = 31 * result + (this.getSharedIconPack() != null ? this.getSharedIconPack().hashCode() : 0);
      return result;
   }
}
