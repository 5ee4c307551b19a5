/*
 * Reads and holds the required navigation argument feedItemModel for a setup fragment. Because the
 * constructor is private, fromBundle is the only way to build an instance. It rejects a missing or
 * null value and stores the value in a map keyed by the argument name. getFeedItemModel, equals,
 * hashCode and toString all read it back from that map.
 */
package setupnav;

import android.os.Bundle;
import android.os.Parcelable;

import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedItemModel;

import java.io.Serializable;
import java.util.HashMap;

public final class MySetupFragmentArgs {
   private final HashMap values = new HashMap();

   public static MySetupFragmentArgs fromBundle(Bundle bundle) {
      MySetupFragmentArgs result = new MySetupFragmentArgs();
      // Set before reading, so the bundle unparcels the app's own FeedItemModel class with this
      // class loader.
      bundle.setClassLoader(MySetupFragmentArgs.class.getClassLoader());
      if (!bundle.containsKey("feedItemModel")) {
         throw new IllegalArgumentException("Required argument \"feedItemModel\" is missing and does not have an android:defaultValue");
      } else {
         FeedItemModel feedItemModel;
         // Throws UnsupportedOperationException when FeedItemModel is neither Parcelable nor
         // Serializable, before anything is read from the bundle.
         if (!Parcelable.class.isAssignableFrom(FeedItemModel.class) && !Serializable.class.isAssignableFrom(FeedItemModel.class)) {
            throw new UnsupportedOperationException(FeedItemModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
         } else {
            feedItemModel = (FeedItemModel)bundle.get("feedItemModel");
            if (feedItemModel == null) {
               throw new IllegalArgumentException("Argument \"feedItemModel\" is marked as non-null but was passed a null value.");
            } else {
               result.values.put("feedItemModel", feedItemModel);
               return result;
            }
         }
      }
   }

   @Override
   public String toString() {
      return new StringBuilder("MySetupFragmentArgs{feedItemModel=").append(this.getFeedItemModel()).append("}").toString();
   }

   private MySetupFragmentArgs() {
   }

   public FeedItemModel getFeedItemModel() {
      return (FeedItemModel)this.values.get("feedItemModel");
   }

   @Override
   public boolean equals(Object object) {
      if (this == object) {
         return true;
      } else if (object != null && this.getClass() == object.getClass()) {
         MySetupFragmentArgs that = (MySetupFragmentArgs)object;
         // Compares whether each instance holds the key, then compares the values, with two nulls
         // counting as equal.
         if (this.values.containsKey("feedItemModel") != that.values.containsKey("feedItemModel")) {
            return false;
         } else {
            return this.getFeedItemModel() != null ? this.getFeedItemModel().equals(that.getFeedItemModel()) : that.getFeedItemModel() == null;
         }
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      int result = 1;
      // Equal args give equal hashes: 31 plus the model's hash, or just 31 when the model is null.
      return 31 * result + (this.getFeedItemModel() != null ? this.getFeedItemModel().hashCode() : 0);
   }
}
