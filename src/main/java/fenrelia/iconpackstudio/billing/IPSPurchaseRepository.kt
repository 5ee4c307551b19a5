package fenrelia.iconpackstudio.billing

import android.content.Context

/**
 * The catalog of what unlocks Pro: the yearly and monthly subscriptions and the lifetime purchase.
 * A store product matches an item when its id contains the item's activationString; the purchased
 * flag of each item is kept in preferences under its persistentStorage key.
 */
object IPSPurchaseRepository : BillingManager2 {

    private val catalog = arrayOf(
        BillingManager2.PurchasableItem("subscription.base.yearly", "purchased_subscription_yearly") { _, _ -> },
        BillingManager2.PurchasableItem("subscription.base.monthly", "purchased_subscription_monthly") { _, _ -> },
        BillingManager2.PurchasableItem("fenrelia.inapp.lifetime", "purchased_lifetime") { _, _ -> }
    )

    override fun getItems(): Array<BillingManager2.PurchasableItem> = catalog

    /** Pro is unlocked only while a purchase of one of the catalog items is recorded. */
    @JvmStatic
    fun isUnlocked(context: Context): Boolean = catalog.any { it.isPurchased(context) }
}
