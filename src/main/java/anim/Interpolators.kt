package anim

import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat

/** The interpolators the app's animations share. */
object Interpolators {
    /** Ease in and out, the curve the fading layouts use. */
    @JvmField
    val DEFAULT: Interpolator = PathInterpolatorCompat.create(0.5f, 0f, 0.5f, 1f)
}
