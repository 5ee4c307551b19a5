// Stand-in for the Play billing client (com.android.billingclient.api), which no registry serves.
// It answers as a store that sells nothing here: no purchase is ever reported (unpaid).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** A purchase the store reports. The stand-in store never makes one. */
public final class Purchase {
    private final ArrayList<String> skus;
    private final int purchaseState;
    private final String purchaseToken;
    private final boolean acknowledged;

    Purchase(List<String> skus, int purchaseState, String purchaseToken, boolean acknowledged) {
        this.skus = new ArrayList<>(skus);
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    public ArrayList<String> getSkus() {
        return skus;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
