/*
 * Shows a purchase screen offering a yearly subscription, a monthly subscription and a lifetime
 * in-app product, with a horizontally auto-scrolling strip of feature chips. Product ids are read
 * from the remote config when the activity is constructed. onCreate wires the views and starts
 * loadPurchasableInfo, which queries the billing manager, stores the matching SkuDetails in three
 * fields, and then either shows the prices or shows an error panel with a retry. The three option
 * views and selectedOption change together, and onPurchaseClicked passes the selected option's
 * SkuDetails to the billing manager. The activity closes as soon as any repository item reports a
 * purchase.
 */
package fenrelia.iconpackstudio.paywall

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import app.databinding.ProfileScreenBinding
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.appcompat.content.res.AppCompatResources
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.RemoteConfigSingleton
import fenrelia.iconpackstudio.billing.BillingManager
import fenrelia.iconpackstudio.billing.IPSPurchaseRepository
import fenrelia.iconpackstudio.revanced.R
import fenrelia.library.ActivityLifecycleScope
import fenrelia.library.compat.view.TextViewCompat
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import products.InAppItem
import products.ProductItem
import products.SubscriptionItem
import recyclerviews.IconViewHolder
import recyclerviews.SpacingItemDecoration
import util.resources.dpToPx
import util.resources.resolveThemeAttribute

class PaywallActivity : AppCompatActivity() {
    /**
     * Main-dispatcher scope used only to launch purchases. It is cancelled in onDestroy, so an
     * unfinished launch stops with the activity.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    lateinit var binding: ProfileScreenBinding

    /**
     * Set by getProductDetailsFromBillingService only on an OK reply and null until then.
     * showPrices and onPurchaseClicked dereference them with !!, so both must run after a
     * successful load.
     */
    private var yearlySkuDetails: SkuDetails? = null
    private var monthlySkuDetails: SkuDetails? = null
    private var lifetimeSkuDetails: SkuDetails? = null

    /**
     * Starts at YEARLY to match onCreate marking bottomLayout as selected, so tapping buy without
     * choosing an option buys the yearly product.
     */
    private var selectedOption = PurchasableOptions.YEARLY

    /**
     * The order here is the chip order in the strip and the line order in showInfoDialog.
     */
    private val advantages = listOf<Advantage>(
        Advantage(
            R.drawable.ic_no_ads_out_24dp,
            R.string.promo_noads_title
        ),
        Advantage(
            R.drawable.ic_add_white_24dp,
            R.string.unlimited_icon_packs
        ),
        Advantage(
            R.drawable.ic_add_white_24dp,
            R.string.page_filter
        ),
        Advantage(
            R.drawable.ic_add_white_24dp,
            R.string.page_textures
        ),
        Advantage(
            R.drawable.ic_add_white_24dp,
            R.string.page_glow
        ),
        Advantage(
            R.drawable.ic_add_white_24dp,
            R.string.page_chromatic_aberration
        ),
        Advantage(
            R.drawable.ic_add_white_24dp,
            R.string.page_material_edges
        ),
        Advantage(
            R.drawable.ic_add_white_24dp,
            R.string.page_perspective
        )
    )

    data class Advantage(
        @DrawableRes val icon: Int,
        @StringRes val text: Int
    )

    private val advantagesAdapter = AdvantageAdapter()

    /**
     * Taken from the application object at construction. getBillingManager returns this same
     * instance.
     */
    private val billingManager = AppContext.getInstance().billingManager

    private val activityScope = ActivityLifecycleScope()

    // Product id from the remote config, or the given default when it has none
    private fun remoteProductId(key: String, defaultId: String): String {
        // Creates the singleton on first use, so the !! below does not meet a null instance.
        if (RemoteConfigSingleton.getInstance2() == null) {
            RemoteConfigSingleton.setInstance(RemoteConfigSingleton())
        }
        // Falls back to defaultId when the list has no entry for the key or the entry's id is
        // null. For example, the lifetime lookup then yields "fenrelia.inapp.lifetime".
        return RemoteConfigSingleton.getInstance2()!!.getProductList().find(key)?.id ?: defaultId
    }
    /**
     * These initializers run once per activity instance during construction, before onCreate.
     */
    private val yearlyProductId = remoteProductId("subscription.base.yearly", "subscription.base.yearly")
    private val monthlyProductId = remoteProductId("subscription.base.monthly", "subscription.base.monthly")
    private val lifetimeProductId = remoteProductId("lifetime", "fenrelia.inapp.lifetime")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Three panels take turns. contentFrame is shown until the billing reply arrives, then
        // bannerLayout on success or rootLayout on failure. Exactly one is visible at each step.
        binding = DataBindingUtil.setContentView(this, R.layout.newpaywall_activity)
        binding.bannerLayout.visibility = View.GONE
        binding.contentFrame.visibility = View.VISIBLE
        binding.rootLayout.visibility = View.GONE
        // bottomLayout maps to yearly, cardLayout to monthly and sectionLayout to lifetime.
        binding.bottomLayout.setOnClickListener { onYearlySelected(it) }
        binding.cardLayout.setOnClickListener { onMonthlySelected(it) }
        binding.sectionLayout.setOnClickListener { onLifetimeSelected(it) }
        binding.buttonText.setOnClickListener { onPurchaseClicked() }
        binding.imageView.setOnClickListener { finish() }
        binding.bottomLayout.isSelected = true
        binding.listView.adapter = advantagesAdapter
        binding.listView.layoutManager = LinearLayoutManager(
            this, LinearLayoutManager.HORIZONTAL, false
        )
        binding.listView.addItemDecoration(SpacingItemDecoration(dpToPx(4f), dpToPx(4f)))
        advantagesAdapter.submitList(advantages)
        // Registered before loadPurchasableInfo launches its work in activityScope.
        lifecycle.addObserver(activityScope)
        loadPurchasableInfo()

        // Each item's purchased flag is observed with this activity as lifecycle owner. A true
        // value logs "purchased_" plus the item's activationString and finishes the activity.
        IPSPurchaseRepository.items.forEach { item ->
            item.getPurchasedData(this).observe(this) {
                if (it) {
                    FirebaseAnalytics.getInstance(this).logEvent(
                        "purchased_${item.activationString}",
                        null
                    )
                    finish()
                }
            }
        }

        FirebaseAnalytics.getInstance(this).logEvent("paywall_shown", null)
    }

    private fun loadPurchasableInfo() {
        // The fetch runs in activityScope, and every view change is switched to the main thread.
        activityScope.launch {
            val pricesReply = getProductDetailsFromBillingService()
            withContext(Dispatchers.Main) {
                if (pricesReply.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    showPrices()
                } else {
                    binding.bannerLayout.visibility = View.GONE
                    binding.contentFrame.visibility = View.GONE
                    binding.rootLayout.visibility = View.VISIBLE
                    // Response codes not listed here leave titleText unchanged.
                    when (pricesReply.billingResult.responseCode) {
                        BillingClient.BillingResponseCode.SERVICE_TIMEOUT,
                        BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                        BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
                        BillingClient.BillingResponseCode.ERROR,
                        BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                            binding.titleText.setText(getString(R.string.noInternetConnection))
                        }
                        BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
                        BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                            binding.titleText.setText(getString(R.string.ps_too_old))
                        }
                        BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {
                            binding.titleText.setText(getString(R.string.product_not_available))
                        }
                        BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                            binding.titleText.setText(getString(R.string.not_genuine_sl_version))
                        }
                        else -> {
                            // Failed to load the price list
                        }
                    }
                    // The listeners are reassigned on every failure. A tap on detailText reruns
                    // the whole load, which on success replaces this panel through showPrices.
                    binding.detailText.setOnClickListener {
                        loadPurchasableInfo()
                    }
                    binding.subtitleText.setOnClickListener { finish() }
                }
            }
        }
    }

    /**
     * Requests the two subscriptions and the in-app product in a single call.
     */
    private suspend fun getProductDetailsFromBillingService(): BillingManager.BillingReply {
        val purchasableInfo: List<ProductItem> = listOf(
            SubscriptionItem(yearlyProductId),
            SubscriptionItem(monthlyProductId),
            InAppItem(lifetimeProductId)
        )
        val reply = billingManager.requirePurchasableInfoSuspend(purchasableInfo)
        // On a failed reply the fields keep whatever an earlier load stored.
        if (reply.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // An id missing from the reply leaves its field null.
            yearlySkuDetails = reply.purchases!!.firstOrNull { it.sku == yearlyProductId }
            monthlySkuDetails = reply.purchases.firstOrNull { it.sku == monthlyProductId }
            lifetimeSkuDetails = reply.purchases.firstOrNull { it.sku == lifetimeProductId }
        }
        return reply
    }

    private fun showPrices() {
        binding.bannerLayout.visibility = View.VISIBLE
        binding.contentFrame.visibility = View.GONE
        binding.rootLayout.visibility = View.GONE

        // Keeps scrolling the advantages list a few pixels on every frame
        var autoScrollRunnable: Runnable? = null
        // Keeps the step at least 1 pixel, even where 0.3dp converts to 0, so the strip always
        // moves.
        val scrollStep = max(1, dpToPx(0.3f))
        // Reposts itself with postOnAnimation, so it runs once per animation frame. Each call to
        // showPrices starts another such loop.
        autoScrollRunnable = Runnable {
            binding.listView.scrollBy(scrollStep, 0)
            binding.listView.postOnAnimation(autoScrollRunnable)
        }
        autoScrollRunnable.run()

        // The store returns formatted price strings, and the code appends fixed English suffixes
        // to them.
        binding.badgeText.text = "${yearlySkuDetails!!.price} / year"
        binding.footerText.text = "${monthlySkuDetails!!.price} / month"
        binding.sectionText.text = lifetimeSkuDetails!!.price
    }

    fun onPurchaseClicked() {
        // The !! requires the chosen option's details to have been loaded.
        val productDetail = when (selectedOption) {
            PurchasableOptions.YEARLY -> yearlySkuDetails
            PurchasableOptions.MONTHLY -> monthlySkuDetails
            PurchasableOptions.LIFETIME -> lifetimeSkuDetails
        }!!

        // Runs in the Main scope, so it is dropped if the activity is destroyed first.
        scope.launch {
            getBillingManager().purchase(this@PaywallActivity, productDetail)
        }
    }

    /**
     * Each of the three handlers updates the highlighted view first and then records the option
     * that onPurchaseClicked will read.
     */
    fun onLifetimeSelected(view: View) {
        selectButton(view)
        selectedOption = PurchasableOptions.LIFETIME
    }
    fun onYearlySelected(view: View) {
        selectButton(view)
        selectedOption = PurchasableOptions.YEARLY
    }

    fun onMonthlySelected(view: View) {
        selectButton(view)
        selectedOption = PurchasableOptions.MONTHLY
    }

    fun getBillingManager(): BillingManager {
        return billingManager
    }

    // Lists what Pro gives, the same advantages the chips show
    fun showInfoDialog(view: View) {
        // Builds one bullet line per advantage, so the eight entries give eight lines joined by
        // newlines.
        AlertDialog.Builder(this, R.style.IpsTheme_Dialog)
            .setTitle(R.string.app_name)
            .setMessage(advantages.joinToString("\n") { "\u2022 " + getString(it.text) })
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    // Checks the store again for purchases made earlier, unlocking what they grant
    fun requestRestore() {
        billingManager.restorePurchases()
    }

    fun openFaqs() {
        startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://www.vendor.example/faq/")))
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    companion object {
        const val NO_ERROR = 0

        // Builds an Intent that opens the paywall
        fun intent(context: Context, placement: String): Intent {
            val intent = Intent(context, PaywallActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Records the placement string and sets the immediate flag to false.
            intent.putExtra("extra.string.placement", placement)
            intent.putExtra("extra.boolean.immediate", false)
            return intent
        }
    }

    enum class PurchasableOptions {
        YEARLY,
        MONTHLY,
        LIFETIME,
    }

    class AdvantageAdapter :
        ListAdapter<Advantage, IconViewHolder>(
            object : DiffUtil.ItemCallback<Advantage>() {
                override fun areItemsTheSame(oldItem: Advantage, newItem: Advantage): Boolean {
                    return true
                }

                /**
                 * Items count as equal when their text resource matches, so an icon change alone
                 * does not rebind a chip.
                 */
                override fun areContentsTheSame(oldItem: Advantage, newItem: Advantage): Boolean {
                    return oldItem.text == newItem.text
                }
            }
        ) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
            return IconViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.chip_paywall,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
            // The cast requires the root of chip_paywall to be a TextViewCompat.
            val textView = holder.itemView as TextViewCompat
            val item = getItem(position)

            val drawable = AppCompatResources.getDrawable(holder.itemView.context, item.icon)
            // SRC_ATOP tints the icon's opaque pixels with the theme's colorHighEmphasis. A null
            // drawable is skipped.
            drawable?.setColorFilter(
                resolveThemeAttribute(
                    holder.itemView.context,
                    R.attr.colorHighEmphasis
                ), PorterDuff.Mode.SRC_ATOP
            )

            // A relative start drawable, so the icon sits on the right in right-to-left layouts.
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                drawable, null, null, null
            )

            textView.setText(item.text)
        }
    }

    /**
     * Clears all three options before selecting, so only the tapped view stays highlighted.
     */
    fun selectButton(view: View) {
        binding.bottomLayout.isSelected = false
        binding.cardLayout.isSelected = false
        binding.sectionLayout.isSelected = false

        view.isSelected = true
    }
}
