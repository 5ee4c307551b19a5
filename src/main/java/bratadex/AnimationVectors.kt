/*
 * Helpers for animation vectors: building an AnimationState whose initial velocity is converted to
 * vector form, and copying a vector component by component into a new instance of the same type.
 */
package bratadex

fun <T, V : AnimationVector> createAnimationState(
    animationSpec: AnimationSpec<T>,
    typeConverter: TwoWayConverter<T, V>,
    initialValue: T,
    targetValue: T,
    initialVelocity: T
): AnimationState<T, V> = AnimationState(
    animationSpec,
    typeConverter,
    initialValue,
    targetValue,
    typeConverter.convertToVector.invoke(initialVelocity)
)

fun <V : AnimationVector> V.newInstance(): V {
    return (this as AnimationVector).newVectorInstance() as V
}

fun <V : AnimationVector> V.copyVector() = newInstance().apply {
    for (i in 0 until size) {
        this[i] = this@copyVector[i]
    }
}
