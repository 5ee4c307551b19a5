/*
 * Shows a card for an external icon pack: its name, its icon and a paid, free or installed label,
 * plus a hint that opens the store page when the pack is not installed. The view starts hidden and
 * fades in on the first setPack call, and later calls update it in place.
 */
package fenrelia.iconpackstudio.editor.homeActivity.feed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.databinding.HomeHintBaseBinding
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.AppUtils
import fenrelia.iconpackstudio.api.ExternalIconPack
import fenrelia.iconpackstudio.revanced.R
import util.resources.resolveThemeAttribute

class IconPackPreviewView : ConstraintLayout {

    private val binding: HomeHintBaseBinding

    /**
     * Delegates to the three-argument constructor with a defStyleAttr of 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflates the layout with attachToRoot true, so the binding's views become children of
        // this ConstraintLayout.
        binding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.icon_pack_preview_layout, this, true)

        visibility = View.GONE
    }

    fun setPack(packageName: String, pack: ExternalIconPack?, notInstalled: Boolean) {
        // With no pack data, the texts and icon are hidden and only the hint can remain, depending
        // on notInstalled.
        if (pack == null) {
            binding.subtitleText.visibility = View.GONE
            binding.iconImage.visibility = View.GONE
            binding.titleText.visibility = View.GONE
        } else {

            binding.subtitleText.visibility = View.VISIBLE
            binding.iconImage.visibility = View.VISIBLE
            binding.titleText.visibility = View.VISIBLE

            val name = pack.name
            val imageUrl = pack.iconUrl

            // When the pack is not installed, the label shows its price class: red for paid, the
            // theme's secondary color for free.
            if (notInstalled) {
                if (pack.paid) {
                    binding.subtitleText.text = context.getString(R.string.paid)
                    binding.subtitleText.setTextColor(resources.getColor(R.color.red))
                } else {
                    binding.subtitleText.text = context.getString(R.string.free)
                    binding.subtitleText.setTextColor(
                        resolveThemeAttribute(context, R.attr.colorSecondary)
                    )
                }
            } else {
                binding.subtitleText.text = context.getString(R.string.installed)
                binding.subtitleText.setTextColor(
                    resolveThemeAttribute(context, R.attr.colorSecondary)
                )
                binding.hintArea.hide()
            }

            // An empty icon URL falls back to a bundled drawable instead of starting a load.
            if (imageUrl.isNotEmpty()) {
                AppContext.getInstance().picassoStorage.load(imageUrl).into(binding.iconImage)
            } else {
                binding.iconImage.setImageResource(R.drawable.ic_external_icon_pack)
            }
            binding.titleText.text = name
        }

        if (notInstalled) {
            binding.hintArea.showHint(R.string.iconPackNotInstalled, R.string.tap_to_install) {
                // If no app can handle the market intent, startActivity throws; the user then gets
                // a short toast instead of a crash.
                try {
                    context.startActivity(
                        AppUtils.createMarketIntent(
                            packageName,
                            "IconPackStudio"
                        )
                    )
                } catch (e: Exception) {
                    Toast.makeText(context, "Play Store not found", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        } else {
            binding.hintArea.hide()
        }

        // Only a call made while the view is still GONE fades it in from transparent over 300 ms.
        // Alpha is set to 0 before the view becomes visible, so it never flashes at full opacity.
        if (visibility == View.GONE) {
            alpha = 0f
            animate()
                .alpha(1f)
                .setDuration(300)
                .start()
            visibility = View.VISIBLE
        }
    }
}
