/*
 * Describes one choice for the selection row: an integer key, a string resource id for its label,
 * and an image given as a ready drawable, as a provider lambda, or not at all.
 */
package fenrelia.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SingleSelectionItem {
    interface SelectionListener {
        fun onItemSelected(key: Int)
    }

    constructor(key: Int, textResId: Int, drawableProvider: () -> Drawable) {
        this.drawableProvider = drawableProvider
        this.key = key
        this.textResId = textResId
    }

    constructor(drawable: Drawable?, key: Int, textResId: Int) {
        this.drawable = drawable
        this.key = key
        this.textResId = textResId
    }

    constructor(key: Int, textResId: Int) {
        this.key = key
        this.textResId = textResId
    }

    private var resId = 0
    private var drawableProvider: (() -> Drawable)? = null
    private var drawable: Drawable? = null
    var label: String? = null
    /**
     * A value of 0 means no label, and the adapter then hides the label view.
     */
    val textResId: Int
    val key: Int

    /**
     * Resolves the image once. On the first call with no cached drawable it loads on the IO
     * dispatcher, so the provider runs off the main thread, and caches the result. Later calls
     * return the cache, and with no image source the result is null.
     */
    suspend fun getDrawable(context: Context): Drawable? {
        if (drawable == null) {
            withContext(Dispatchers.IO) {
                if (resId != 0) {
                    drawable = AppCompatResources.getDrawable(context, resId)
                } else if (drawableProvider != null) {
                    drawable = drawableProvider?.invoke()
                }
            }
        }

        return drawable
    }


    /**
     * @return `true` if the item has an image in itself
     */
    fun hasContent(): Boolean {
        return drawable != null || resId != 0 || drawableProvider != null
    }

    /**
     * @return `true` if no label has been set
     */
    fun hasNoLabel(): Boolean {
        return label == null
    }
}
