/*
 * Bridges the billing manager's callback interface to a suspended coroutine: whichever callback
 * fires resumes the stored continuation with a BillingReply. A continuation can be resumed only
 * once, so at most one callback may fire per instance.
 */
package fenrelia.iconpackstudio.billing;

import com.android.billingclient.api.BillingResult;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CancellableContinuation;

import org.jetbrains.annotations.NotNull;

public final class ProductInventoryListener implements BillingManager.PurchaseCallback {
    final Continuation<BillingManager.BillingReply> continuation;

    ProductInventoryListener(CancellableContinuation<BillingManager.BillingReply> kVar) {
        this.continuation = kVar;
    }

    @Override
    public final void onSuccess(@NotNull ArrayList arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "inventory");
        Continuation<BillingManager.BillingReply> pending = this.continuation;
        BillingResult.Builder builder = BillingResult.newBuilder();
        // Code 0 is the billing library's OK response, so the caller sees a success result paired
        // with the inventory list.
        builder.setResponseCode(0);
        BillingResult result = builder.build();
        pending.resumeWith(new BillingManager.BillingReply(result, arrayList));
    }

    @Override
    public final void onError(@NotNull BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // The library's own failure result is passed through with a null inventory.
        this.continuation.resumeWith(new BillingManager.BillingReply(billingResult, null));
    }
}
