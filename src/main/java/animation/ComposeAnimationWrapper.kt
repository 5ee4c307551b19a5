package animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.tooling.ComposeAnimation
import androidx.compose.animation.tooling.ComposeAnimationType
import bratadex.AnimationSpec
import bratadex.AnimationVector

/*
 * Keeps an Animatable together with its spec and the set of states its value can take.
 */
class ComposeAnimationWrapper<T, V : AnimationVector> constructor(
    val target: PageObserver<T>,
    val spec: AnimationSpec<T>,
    val animatable: Animatable<T, V>
) : ComposeAnimation {

    override val type: ComposeAnimationType = ComposeAnimationType.ANIMATE_X_AS_STATE

    override val animationObject: Any = animatable

    // The enum constants of the current value's class, or only the current value itself.
    override val states: Set<Any> =
        run {
            val type = ComposeAnimationType.ANIMATE_X_AS_STATE
            val value = animatable.j() as Any
            // enumConstants is null for a non-enum class, so such a value gives a one-element set.
            val enumValues = value.javaClass.enumConstants
            if (enumValues != null) {
                enumValues.toSet()
            } else {
                setOf(value)
            }
        }

    companion object {
        // True when ComposeAnimationType declares an UNSUPPORTED entry.
        @JvmStatic
        val isUnsupported: Boolean =
            run {
                var isUnsupported = false
                // The entry is looked up by name instead of referenced directly, so this works
                // whether or not the enum declares it.
                enumValues<ComposeAnimationType>().forEach {
                    if (it.name == "UNSUPPORTED") {
                        isUnsupported = true
                    }
                }
                isUnsupported
            }
    }
}
