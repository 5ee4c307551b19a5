package app.tasks;

import java.util.concurrent.Executor;

/**
 * Forwards only unsuccessful completions to the failure listener through the given executor.
 * Successful ones are ignored.
 */
final class FailureListenerWrapper<TResult>
    implements TaskListener<TResult> {
  final Object lock = new Object();
  private final Executor executor;
  final OnFailureListener failureListener;

  /**
   * Creates a {@code FailureListenerWrapper}.
   *
   * @param executor The executor to use when running the listener.
   * @param failureListener A listener, which may be called.
   */
  public FailureListenerWrapper(Executor executor,
								OnFailureListener failureListener) {
    this.executor = executor;
    this.failureListener = failureListener;
  }

  @Override
  public final void onComplete(Task task) {
    // A null listener drops the event without scheduling anything.
    if (!task.isSuccessful()) {
      synchronized (this.lock) {
        if (this.failureListener == null) {
          return;
        }
      }
      this.executor.execute(new FailureDispatcher(this
	  ,
													task));
    }
  }
}
