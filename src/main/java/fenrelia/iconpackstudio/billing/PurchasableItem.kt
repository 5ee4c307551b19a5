package fenrelia.iconpackstudio.billing

/**
 * A product to ask the billing service about: its store id ([sku]) and its billing type
 * (BillingClient.SkuType.INAPP or SUBS).
 */
open class PurchasableItem(val sku: String, val type: String)
