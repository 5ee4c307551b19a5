// Stand-in for the Play billing client (com.android.billingclient.api), which no registry serves.
// It answers as a store that sells nothing here: no purchase is ever reported (unpaid).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
