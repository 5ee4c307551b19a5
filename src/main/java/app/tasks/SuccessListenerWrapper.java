package app.tasks;

import java.util.concurrent.Executor;

/**
 * Forwards only successful completions to the success listener through the given executor.
 * Failures are ignored.
 */
final class SuccessListenerWrapper<TResult>
    implements TaskListener<TResult> {
  final Object lock = new Object();
  private final Executor executor;
  final OnSuccessListener<? super TResult> successListener;

  /**
   * Creates a {@code SuccessListenerWrapper}.
   *
   * @param executor The executor to use when running the listener.
   * @param successListener A listener, which may be called.
   */
  public SuccessListenerWrapper(Executor executor,
								OnSuccessListener<? super TResult> successListener) {
    this.executor = executor;
    this.successListener = successListener;
  }

  @Override
  public final void onComplete(Task task) {
    // A null listener drops the event without scheduling anything.
    if (task.isSuccessful()) {
      synchronized (this.lock) {
        if (this.successListener == null) {
          return;
        }
      }

      this.executor.execute(new SuccessDispatcher
							(this, task));
    }
  }
}
