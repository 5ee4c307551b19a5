package products

import com.android.billingclient.api.BillingClient
import fenrelia.iconpackstudio.billing.PurchasableItem

/** The products the paywall offers, as the billing manager asks for them. */
typealias ProductItem = PurchasableItem

/** A subscription product. */
class SubscriptionItem(sku: String) : PurchasableItem(sku, BillingClient.SkuType.SUBS)

/** A one-time (in-app) product. */
class InAppItem(sku: String) : PurchasableItem(sku, BillingClient.SkuType.INAPP)
