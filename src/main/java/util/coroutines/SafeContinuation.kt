/*
 * Hands a result between a resumer and a suspending caller through one volatile slot changed only
 * by compareAndSet. If resumeWith arrives first, it stores the value and getOrThrow returns it
 * directly. If getOrThrow runs first, it marks the slot COROUTINE_SUSPENDED, and the later
 * resumeWith sets RESUMED and forwards the result to the delegate. The suppression allows use of
 * the internal CoroutineSingletons and Result.Failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package util.coroutines

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.jvm.Volatile

/**
 * Continuation that can be resumed once, either before or after [getOrThrow] decides to suspend.
 */
internal class SafeContinuation<T>
internal constructor(
  initialResult: CoroutineSingletons?,
  private val delegate: Continuation<T>,
) : Continuation<T> by delegate, CoroutineStackFrame {

  constructor(
    delegate: Continuation<T>,
  ) : this(CoroutineSingletons.UNDECIDED, delegate)

  fun getOrThrow(): Any? {
    var result = this.result // atomic read
    if (result === CoroutineSingletons.UNDECIDED) {
      // This fails only if resumeWith stored a result in between, hence the reread.
      if (resultUpdater.compareAndSet(this, CoroutineSingletons.UNDECIDED, CoroutineSingletons.COROUTINE_SUSPENDED)) {
        return CoroutineSingletons.COROUTINE_SUSPENDED
      }
      result = this.result // reread volatile var
    }
    return when {
      result === CoroutineSingletons.RESUMED -> CoroutineSingletons.COROUTINE_SUSPENDED // already called continuation, indicate suspended result
      result is Result.Failure -> throw result.exception
      else -> result // either COROUTINE_SUSPENDED or T
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun resumeWith(result: Result<T>) {
    // Retries when a concurrent getOrThrow changes UNDECIDED first. Any other state means a second
    // resume.
    while (true) { // lock-free loop
      val cur = this.result // atomic read
      when {
        // A failed Result is stored as its Failure box, which getOrThrow later throws.
        cur === CoroutineSingletons.UNDECIDED -> if (resultUpdater.compareAndSet(this, CoroutineSingletons.UNDECIDED, result.value)) return
        cur === CoroutineSingletons.COROUTINE_SUSPENDED -> if (resultUpdater.compareAndSet(
            this,
            CoroutineSingletons.COROUTINE_SUSPENDED,
            CoroutineSingletons.RESUMED
          )
        ) {
          delegate.resumeWith(result)
          return
        }

        else -> throw IllegalStateException("Already resumed")
      }
    }
  }

  override val callerFrame: CoroutineStackFrame?
    get() = delegate as? CoroutineStackFrame

  override fun getStackTraceElement(): StackTraceElement? = null

  override val context: CoroutineContext
    get() = delegate.context

  override fun toString(): String = "SafeContinuation for $delegate"

  private companion object {
    /**
     * The updater finds the field by the name "result", so renaming it breaks only at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    val resultUpdater = AtomicReferenceFieldUpdater.newUpdater<SafeContinuation<*>, Any?>(
      SafeContinuation::class.java, Any::class.java, "result"
    )
  }

  /**
   * Holds UNDECIDED, COROUTINE_SUSPENDED, RESUMED, a value, or a Result.Failure.
   */
  @Volatile
  private var result: Any? = initialResult

}
