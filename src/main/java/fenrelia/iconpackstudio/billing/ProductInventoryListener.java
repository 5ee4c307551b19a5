package fenrelia.iconpackstudio.billing;

import com.android.billingclient.api.BillingResult;

import ec.i_2;

import java.util.ArrayList;

import kotlinx.coroutines.h_2;

import dispatch.c_2;

import org.jetbrains.annotations.NotNull;

public final class ProductInventoryListener implements BillingManager.PurchaseCallback {
    final c_2<BillingManager.BillingReply> continuation;

    ProductInventoryListener(h_2 kVar) {
        this.continuation = kVar;
    }

    /**
     * A successful inventory gets a locally built result with response code 0 (OK), paired with
     * the list.
     */
    @Override
    public final void onSuccess(@NotNull ArrayList arrayList) {
        i_2.f(arrayList, "inventory");
        wb.c_2 pending = this.continuation;
        BillingResult.Builder builder = BillingResult.newBuilder();
        builder.setResponseCode(0);
        BillingResult result = builder.build();
        pending.resumeWith(new BillingManager.BillingReply(result, arrayList));
    }

    /**
     * On failure the caller's result is passed through with no inventory, so the reply's list is
     * null.
     */
    @Override
    public final void onError(@NotNull BillingResult billingResult) {
        i_2.f(billingResult, "billingResult");
        this.continuation.resumeWith(new BillingManager.BillingReply(billingResult, null));
    }
}
