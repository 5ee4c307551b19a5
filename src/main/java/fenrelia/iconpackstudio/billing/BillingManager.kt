/*
 * Wraps the Play Billing client so the app can sell catalog items and unlock the ones already
 * owned. Construction builds the client and starts connecting, retrying with a doubling delay.
 * Each successful setup, and each restorePurchases call, launches a check of owned in-app and
 * subscription purchases on the IO dispatcher. That check matches each purchase's first SKU
 * against catalog activation strings by substring, updates the items and acknowledges the
 * purchases. Purchases started by purchase come back through the client listener into
 * onPurchasesUpdated. requirePurchasableInfoSuspend turns the callback-based SKU details queries
 * into suspend calls that return a BillingReply.
 */
package fenrelia.iconpackstudio.billing

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.Log
import android.widget.Toast
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.queryPurchasesAsync
import fenrelia.iconpackstudio.paywall.PaywallActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import fenrelia.iconpackstudio.billing.PurchasableItem
import util.resources.isPackageInstalled
import java.util.LinkedList

/**
 * A [BillingClient] wrapper that deals with connection management, product purchases and
 * verifies previous ones.
 *
 * To use this class, you have to provide:
 * 1. [context]
 * 2. [CoroutineScope] the scope in which purchases verification is performed
 *
 * Once the billing service is connected, previous purchases are verified against the items
 * of [IPSPurchaseRepository].
 *
 * You can purchase an item through the [purchase] method.
 */
class BillingManager(
    private val context: Context,
    val scope: CoroutineScope
) {
    /**
     * Source of the items matched against purchase SKUs in verifyAllPurchases,
     * userAlreadyOwnEquivalentItem and onPurchasesUpdated.
     */
    private val catalog: BillingManager2 = IPSPurchaseRepository
    /**
     * The no-argument Handler posts to the looper of the thread that constructs the manager, so
     * retries run on that thread.
     */
    private val handler = Handler()
    /**
     * Retry delay in milliseconds. It is doubled before every post, so retries come after 1000,
     * 2000, 4000 ms and so on, until a successful setup resets it to 500.
     */
    private var retryDelay = 500
    /**
     * A single Runnable instance lets removeCallbacks drop a queued retry before a new one is
     * posted, so at most one retry waits at a time.
     */
    private val retryRunnable: Runnable = Runnable { reconnect() }
    private val billingClient: BillingClient?

    init {
        // The listener is attached before build because every result of launchBillingFlow is
        // delivered to it, not to purchase.
        billingClient = BillingClient.newBuilder(context).apply {
            enablePendingPurchases()
            setListener { billingResult: BillingResult, purchases: MutableList<Purchase>? ->
                onPurchasesUpdated(this@BillingManager, billingResult, purchases)
            }
        }.build()

        // startConnection can throw a RuntimeException. The catch then schedules a retry the same
        // way scheduleRetry does.
        try {
            billingClient!!.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        resetRetryDelay()
                        // queryPurchasesAsync suspends, so verification is launched in scope; once
                        // disconnect cancels the scope, later setups no longer verify.
                        scope.launch(Dispatchers.IO) {
                            verifyIfReady(billingClient!!)
                        }
                    } else {
                        scheduleRetry()
                    }
                }

                override fun onBillingServiceDisconnected() {
                    scheduleRetry()
                }
            })
        } catch (e: RuntimeException) {
            // Same doubling and single-pending-retry logic as scheduleRetry, written inline.
            retryDelay *= 2
            handler.removeCallbacks(retryRunnable)
            handler.postDelayed(retryRunnable, retryDelay.toLong())
        }
    }

    // Retries the connection, doubling the delay each time
    private fun scheduleRetry() {
        retryDelay *= 2
        handler.removeCallbacks(retryRunnable)
        handler.postDelayed(retryRunnable, retryDelay.toLong())
    }

    private fun resetRetryDelay() {
        retryDelay = 500
    }

    /**
     * Repeats the init connection logic, so a successful reconnect also resets the delay and
     * verifies purchases again.
     */
    private fun reconnect() {
        try {
            billingClient!!.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        resetRetryDelay()
                        scope.launch(Dispatchers.IO) {
                            verifyIfReady(billingClient!!)
                        }
                    } else {
                        scheduleRetry()
                    }
                }

                override fun onBillingServiceDisconnected() {
                    scheduleRetry()
                }
            })
        } catch (e: RuntimeException) {
            retryDelay *= 2
            handler.removeCallbacks(retryRunnable)
            handler.postDelayed(retryRunnable, retryDelay.toLong())
        }
    }


    // Verifies the store's purchases again, as is done on every connection
    fun restorePurchases() {
        // If the client is not connected, verifyIfReady only logs a warning; no reconnection is
        // started from here.
        scope.launch(Dispatchers.IO) {
            verifyIfReady(billingClient!!)
        }
    }

    /**
     * The connection is ended only when the client reports ready. The scope is cancelled in both
     * cases, so any verification still running is cancelled and later launches in this scope do
     * not run.
     */
    fun disconnect() {
        if (billingClient!!.isReady) {
            billingClient!!.endConnection()
        }

        scope.cancel()
    }

    private suspend fun verifyIfReady(billingClient: BillingClient) {
        if (billingClient.isReady) {
            verifyAllPurchases(billingClient)
        } else {
            Log.w("BillingManager", "Billing client not ready")
        }
    }

    /**
     * Checks readiness and ownership, then opens the store purchase screen. The purchase outcome
     * arrives later in onPurchasesUpdated. An IllegalArgumentException from
     * userAlreadyOwnEquivalentItem is not caught here and reaches the caller.
     */
    suspend fun purchase(activity: PaywallActivity, skuDetails: SkuDetails) {

        if (!billingClient!!.isReady) {
            showToast(activity, "We're not ready yet")
            return
        }
        val itemID = skuDetails.sku
        val itemType = skuDetails.type

        if (userAlreadyOwnEquivalentItem(itemID, itemType)) {
            showToast(activity, "You already purchased this product")
        } else {
            try {

                val flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .build()
                val sku = skuDetails.sku

                val billingResult = billingClient!!.launchBillingFlow(activity, flowParams)
                // This result only reports whether the flow could be launched, not whether the
                // user paid.
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {

                    Toast.makeText(
                        activity,
                        "Impossible to complete the purchase. Please retry later.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: IllegalStateException) {
                // The same exceptions produce different messages depending on whether the Play
                // Store package is present on the device.
                if (!isPackageInstalled(activity, "com.android.vending")) {
                    showToast(
                        activity,
                        "Impossible to complete the purchase. Play Store not installed."
                    )
                } else {
                    showToast(
                        activity,
                        "Impossible to complete the purchase. Please retry later."
                    )
                }
            } catch (e: NullPointerException) {
                if (!isPackageInstalled(activity, "com.android.vending")) {
                    showToast(
                        activity,
                        "Impossible to complete the purchase. Play Store not installed."
                    )
                } else {
                    showToast(
                        activity,
                        "Impossible to complete the purchase. Please retry later."
                    )
                }
            }
        }
    }

    private fun showToast(activity: Activity, msg: String) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Finds the first catalog item whose activation string is a substring of itemSku. For example,
     * an activation string "pro" matches the SKU "pro_yearly". It then reports ownership if any
     * stored purchase of the same type has a first SKU containing that string, so another SKU of
     * the same item counts as owned. Purchase state is not checked, so a pending purchase also
     * counts.
     */
    private suspend fun userAlreadyOwnEquivalentItem(
        itemSku: String,
        type: String
    ): Boolean {
        var activationString: String? = null
        for (item in catalog.getItems()) {
            if (itemSku.contains(item.getActivationString())) {
                activationString = item.getActivationString()
                break
            }
        }
        if (activationString == null) {
            throw (IllegalArgumentException("itemSku not valid $itemSku"))
        }

        // The KTX suspending query returns the purchases of the given product type.
        val purchasesResult = billingClient!!.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(type).build()
        )


        for (purchase in purchasesResult.purchasesList) {
            // Only the first SKU of each purchase is compared; any further SKUs in a multi-SKU
            // purchase are ignored.
            val alreadyBought = purchase.skus[0]

            if (alreadyBought.contains(activationString)) {

                return true
            }
        }
        return false
    }


    /**
     * Both product types are queried one after the other and merged, so the item flags reflect the
     * combined set of purchases.
     */
    private suspend fun verifyAllPurchases(billingClient: BillingClient) {
        val inappResult = billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.INAPP).build()
        )

        val subsResult = billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.SUBS).build()
        )

        val list: MutableList<Purchase> = LinkedList<Purchase>()
        list.addAll(inappResult.purchasesList)
        list.addAll(subsResult.purchasesList)

        val purchases = list


        val themes = catalog.getItems()
        // purchasedItems is index-aligned with themes. A slot is true when any purchase in
        // PURCHASED state has a first SKU containing that item's activation string.
        val purchasedItems = BooleanArray(themes.size)

        for (purchase in purchases) {
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) continue
            // Only the first SKU is used. Pending or other non-purchased states were skipped on
            // the line above, so they never unlock an item.
            val item = purchase.skus[0] as String

            for (i in themes.indices) {
                if (item.contains(themes[i].activationString)) {
                    purchasedItems[i] = true
                    // acknowledgePurchase is called once for every catalog item the SKU matches,
                    // so a SKU containing two activation strings triggers two calls.
                    acknowledgePurchase(purchase)
                }
            }
        }

        // Subscriptions follow the verified state, other items are only ever unlocked here
        for (i in themes.indices) {
            // Subscriptions are recognised by "subs" inside the activation string, not by the
            // purchase type. For example, such an item with no active purchase gets
            // setPurchased(false) and is locked again, while a one-time item that is already
            // unlocked keeps its state.
            if (themes[i].activationString.contains("subs")) {
                themes[i].setPurchased(context, purchasedItems[i])
            } else {
                if (purchasedItems[i]) {
                    themes[i].setPurchased(context, true)
                }
            }
        }
    }


    /**
     * Reports the outcome only through the callback. When the client is not ready, it reports a
     * SERVICE_DISCONNECTED result built locally and sends no request.
     */
    private fun querySkuDetails(
        skus: List<PurchasableItem>,
        type: String,
        skuDetailsResponseListener: PurchaseCallback
    ) {
        if (billingClient?.isReady == true) {
            val listSkus = ArrayList<String>()
            skus.forEach {
                listSkus.add(it.sku)
            }

            val params = SkuDetailsParams.newBuilder().apply {
                setSkusList(listSkus)
                setType(type)
            }.build()

            billingClient?.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                    // The returned list is copied into a new ArrayList to match the callback
                    // signature.
                    skuDetailsResponseListener.onSuccess(ArrayList(skuDetailsList))
                } else {
                    skuDetailsResponseListener.onError(billingResult)
                }
            }
        } else {
            val billingResult = BillingResult.newBuilder().apply {
                setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
            }.build()
            skuDetailsResponseListener.onError(billingResult)
        }
    }

    /**
     * Callback used by querySkuDetails. Exactly one of the two methods is called for each query.
     */
    interface PurchaseCallback {
        fun onSuccess(purchases: ArrayList<SkuDetails>)
        fun onError(billingResult: BillingResult)
    }

    /**
     * Resumes the coroutine from whichever callback fires. On success the store's result is
     * replaced by a new OK result. On error the store's result is kept and the list is null.
     */
    private suspend fun requireProductInfoSuspend(
        productList: List<PurchasableItem>,
        itemType: String
    ): BillingReply {
        return suspendCancellableCoroutine {
            querySkuDetails(
                productList,
                itemType,
                object : PurchaseCallback {
                    override fun onSuccess(purchases: ArrayList<SkuDetails>) {
                        it.resume(
                            BillingReply(
                                BillingResult.newBuilder()
                                    .setResponseCode(BillingClient.BillingResponseCode.OK)
                                    .build(), purchases
                            )
                        )
                    }

                    override fun onError(billingResult: BillingResult) {

                        it.resume(
                            BillingReply(
                                billingResult, null
                            )
                        )
                    }
                })
        }
    }

    /**
     * In-app items are queried first, then subscriptions. A failure in either stops the query and
     * returns that result with a null list, so no partial inventory is returned. A count mismatch
     * counts as failure: asking for 3 SKUs and getting 2 returns the OK result with a null list.
     * Items of any other type are dropped, so a list with only such items yields OK with an empty
     * inventory.
     */
    suspend fun requirePurchasableInfoSuspend(list: List<PurchasableItem>): BillingReply {

        if (list.isEmpty()) {
            throw (IllegalArgumentException("Empty list"))
        }

        val inapps = list.filter {
            it.type == BillingClient.SkuType.INAPP
        }

        val subs = list.filter {
            it.type == BillingClient.SkuType.SUBS
        }

        // Order is in-app details first, then subscriptions, each in the order the store returned
        // them.
        val inventory: MutableList<SkuDetails> = LinkedList()

        val inappBilling = inapps.isNotEmpty()
        val subsBilling = subs.isNotEmpty()

        if (inappBilling) {

            val inappBilling = requireProductInfoSuspend(
                inapps,
                BillingClient.SkuType.INAPP
            )

            // Requiring the returned count to equal the requested count catches SKUs the store
            // does not know.
            if (inappBilling.billingResult.responseCode == BillingClient.BillingResponseCode.OK
                && inappBilling.purchases?.size == inapps.size
            ) {

                inventory.addAll(inappBilling.purchases!!)
            } else {

                return BillingReply(
                    inappBilling.billingResult,
                    null
                )
            }
        }

        if (subsBilling) {

            val subsBilling =
                requireProductInfoSuspend(subs, BillingClient.SkuType.SUBS)
            if (subsBilling.billingResult.responseCode == BillingClient.BillingResponseCode.OK
                && subsBilling.purchases?.size == subs.size
            ) {

                inventory.addAll(subsBilling.purchases!!)
            } else {

                return BillingReply(
                    subsBilling.billingResult, null
                )
            }
        }

        return BillingReply(
            BillingResult.newBuilder()
                .apply {
                    setResponseCode(BillingClient.BillingResponseCode.OK)
                }
                .build(), inventory
        )
    }


    /**
     * Called by the client listener, which always passes this instance as billingManager. Non-OK
     * results, such as a cancelled flow, are ignored without feedback. Every catalog item whose
     * activation string the first SKU contains is unlocked, notified with the full SKU and
     * acknowledged. Pending purchases are unlocked only by a later verification once they become
     * PURCHASED.
     */
    private fun onPurchasesUpdated(
        billingManager: BillingManager,
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {

            for (purchase in purchases) {
                if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) continue
                val item = purchase.skus[0] as String


                for (theme in billingManager.catalog.getItems()) {
                    if (item.contains(theme.activationString)) {
                        theme.setPurchased(billingManager.context, true)
                        theme.onItemPurchased(billingManager.context, item)
                        billingManager.acknowledgePurchase(purchase)
                    }
                }
            }
        }
    }

    /**
     * The acknowledgement result is ignored. An acknowledgement that fails leaves the purchase
     * unacknowledged, so the next verification requests it again.
     */
    private fun acknowledgePurchase(purchase: Purchase) {
        if (!purchase.isAcknowledged) {
            val acknowledgePurchaseResponseListener =
                AcknowledgePurchaseResponseListener { }
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            billingClient!!.acknowledgePurchase(
                acknowledgePurchaseParams,
                acknowledgePurchaseResponseListener
            )
        }
    }

    /**
     * Result of a SKU details query. A null purchases list marks a failed query. equals and
     * hashCode compare both fields, with a null list hashing to 0 under the usual 31-multiplier
     * scheme.
     */
    class BillingReply(val billingResult: BillingResult, val purchases: List<SkuDetails>?) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BillingReply) return false

            if (billingResult != other.billingResult) return false
            if (purchases != other.purchases) return false

            return true
        }

        override fun hashCode(): Int {
            var result = billingResult.hashCode()
            result = 31 * result + (purchases?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // The purchases list is printed under the label "inventory".
            return "BillingReply(billingResult=$billingResult, inventory=$purchases)"
        }
    }
}
