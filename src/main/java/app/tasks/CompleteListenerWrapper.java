package app.tasks;

import java.util.concurrent.Executor;

/**
 * Forwards every completion, success or failure, to its callback through the given executor.
 */
final class CompleteListenerWrapper<TResult>
    implements TaskListener<TResult> {

  /** Lock that protects access to listeners. */
  final Object lock = new Object();

  /** The Executor to use to run listeners. */
  private final Executor executor;

  /** The listener set against this Task. */
  final OnCompleteListener<TResult> listener;

  /**
   * Creates a {@code CompleteListenerWrapper}.
   *
   * @param executor The executor to use when running the listener.
   * @param listener A listener, which may be called.
   */
  public CompleteListenerWrapper(Executor executor,
								 OnCompleteListener<TResult> listener) {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void onComplete(Task task) {
    // A null listener drops the event without touching the executor. Otherwise the callback is
    // scheduled outside the lock.
    synchronized (this.lock) {
      if (this.listener == null) {
        return;
      }
    }

    this.executor.execute(new CompleteDispatcher(this,
												 task));
  }
}
