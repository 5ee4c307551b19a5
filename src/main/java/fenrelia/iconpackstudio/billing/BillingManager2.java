/*
 * Declares a source of purchasable items, each pairing an activation string with a preference key
 * that persists whether it was bought and with a callback taking a Context and a String. An item's
 * purchased state lives in two places: the boolean preference, which isPurchased reads fresh on
 * every call, and a LiveData holder. getPurchasedData seeds the holder from the preference once,
 * and setPurchased updates the preference and the holder together. Observers should go through
 * getPurchasedData so the holder is seeded before they read it.
 */
package fenrelia.iconpackstudio.billing;

import android.content.Context;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.launcher.PrefsHelper;

import kotlin.Unit;

public interface BillingManager2 {

    final class PurchasableItem {
        @NotNull
        private final String activationString;
        @NotNull
        private final Function2<Context, String, Unit> onItemPurchased;
        @NotNull
        private final String persistentStorage;
        /**
         * This field is left out of equals, hashCode and toString, so two items with different
         * purchase states still compare equal.
         */
        @NotNull
        private MutableLiveData<Boolean> purchased;

        public PurchasableItem(@NotNull String activationString, @NotNull String persistentStorage, @NotNull Function2<? super Context, ? super String, Unit> onItemPurchased) {
            Intrinsics.checkNotNullParameter(persistentStorage, "persistentStorage");
            Intrinsics.checkNotNullParameter(onItemPurchased, "onItemPurchased");
            this.activationString = activationString;
            this.persistentStorage = persistentStorage;
            this.onItemPurchased = (Function2<Context, String, Unit>) onItemPurchased;
            this.purchased = new MutableLiveData<>();
        }

        /**
         * Writes the preference first, then posts to the holder. postValue delivers on the main
         * thread later, so a getValue right after this call may still return the old value.
         */
        public final void setPurchased(@NotNull Context context, boolean z) {
            Intrinsics.checkNotNullParameter(context, "context");
            PrefsHelper.writeBooleanPref(context, this.persistentStorage, z);
            this.purchased.postValue(Boolean.valueOf(z));
        }

        @NotNull
        public final String getActivationString() {
            return this.activationString;
        }

        @NotNull
        public final MutableLiveData<Boolean> getPurchasedData(@NotNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // The holder is seeded from preferences only while getValue() returns null. Later calls reuse
            // the in-memory value without reading preferences again.
            if (this.purchased.getValue() == null) {
                // Unlike postValue, setValue must run on the main thread, so this getter has to be
                // called there while the holder is still empty.
                this.purchased.setValue(Boolean.valueOf(isPurchased(context)));
            }
            return this.purchased;
        }

        @NotNull
        public final Function2<Context, String, Unit> getOnItemPurchased() {
            return this.onItemPurchased;
        }

        @NotNull
        public final String getPersistentStorage() {
            return this.persistentStorage;
        }

        @Override
        @NotNull
        public String toString() {
            StringBuilder builder = new StringBuilder("PurchasableItem(activationString=").append(this.activationString).append(", persistentStorage=").append(this.persistentStorage).append(", onItemPurchased=");
            builder.append(this.onItemPurchased);
            builder.append(")");
            return builder.toString();
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PurchasableItem)) {
                return false;
            }
            PurchasableItem purchasableItem = (PurchasableItem) obj;
            return Intrinsics.areEqual((Object) this.activationString, (Object) purchasableItem.activationString) && Intrinsics.areEqual((Object) this.persistentStorage, (Object) purchasableItem.persistentStorage) && Intrinsics.areEqual((Object) this.onItemPurchased, (Object) purchasableItem.onItemPurchased);
        }

        @Override
        public int hashCode() {
            // Combines the fields as (activation*31 + storage)*31 + callback, using the same three
            // fields that equals compares.
            return this.onItemPurchased.hashCode() + (this.activationString.hashCode() * 31 + this.persistentStorage.hashCode()) * 31;
        }

        /**
         * Reads the stored preference on every call and ignores the in-memory holder.
         */
        public final boolean isPurchased(@NotNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return PrefsHelper.readBooleanPref(context, this.persistentStorage);
        }
    }

    /**
     * Items this implementation offers.
     */
    @NotNull
    PurchasableItem[] getItems();
}
