package fenrelia.iconpackstudio.billing;

import android.content.Context;
import android.support.v4.media.h_2;

import androidx.lifecycle.v_2;

import dc.p_2;

import ec.i_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.launcher.PrefsHelper;

import tb.g;

public interface BillingManager2 {

    /**
     * A purchasable item persists its purchased flag in preferences under the persistentStorage
     * key. The in-memory holder mirrors that flag.
     */
    final class PurchasableItem {
        @NotNull
        private final String activationString;
        @NotNull
        private final p_2<Context, String, g> onItemPurchased;
        @NotNull
        private final String persistentStorage;
        @NotNull
        private v_2<Boolean> purchased;

        public PurchasableItem(@NotNull String activationString, @NotNull String persistentStorage, @NotNull p_2<? super Context, ? super String, g> onItemPurchased) {
            i_2.f(persistentStorage, "persistentStorage");
            i_2.f(onItemPurchased, "onItemPurchased");
            this.activationString = activationString;
            this.persistentStorage = persistentStorage;
            this.onItemPurchased = (p_2<Context, String, g>) onItemPurchased;
            this.purchased = new v_2<>();
        }

        public final void setPurchased(@NotNull Context context, boolean z) {
            i_2.f(context, "context");
            // The preference is written before the holder is updated, so a later isPurchased read
            // agrees with the holder.
            PrefsHelper.writeBooleanPref(context, this.persistentStorage, z);
            this.purchased.l(Boolean.valueOf(z));
        }

        @NotNull
        public final String getActivationString() {
            return this.activationString;
        }

        @NotNull
        public final v_2<Boolean> getPurchasedData(@NotNull Context context) {
            i_2.f(context, "context");
            // The holder is seeded from preferences only while e() returns null. Later calls reuse
            // the in-memory value without reading preferences again.
            if (this.purchased.e() == null) {
                this.purchased.l(Boolean.valueOf(isPurchased(context)));
            }
            return this.purchased;
        }

        @NotNull
        public final p_2<Context, String, g> getOnItemPurchased() {
            return this.onItemPurchased;
        }

        @NotNull
        public final String getPersistentStorage() {
            return this.persistentStorage;
        }

        @Override
        @NotNull
        public String toString() {
            // The purchased state is left out of the text.
            StringBuilder builder = h_2.r("PurchasableItem(activationString=", this.activationString, ", persistentStorage=", this.persistentStorage, ", onItemPurchased=");
            builder.append(this.onItemPurchased);
            builder.append(")");
            return builder.toString();
        }

        /**
         * Equality covers the two strings and the callback, not the purchased state. Callbacks
         * compare by their own equals.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PurchasableItem)) {
                return false;
            }
            PurchasableItem purchasableItem = (PurchasableItem) obj;
            return i_2.a((Object) this.activationString, (Object) purchasableItem.activationString) && i_2.a((Object) this.persistentStorage, (Object) purchasableItem.persistentStorage) && i_2.a((Object) this.onItemPurchased, (Object) purchasableItem.onItemPurchased);
        }

        @Override
        public int hashCode() {
            // Hashes the same three fields equals compares, keeping the two consistent.
            return this.onItemPurchased.hashCode() + h_2.h(this.persistentStorage, this.activationString.hashCode() * 31, 31);
        }

        /**
         * Reads preferences directly each time and never touches the in-memory holder.
         */
        public final boolean isPurchased(@NotNull Context context) {
            i_2.f(context, "context");
            return PrefsHelper.readBooleanPref(context, this.persistentStorage);
        }
    }

    @NotNull
    PurchasableItem[] getItems();
}
