/*
 * Runnable that a CompleteListenerWrapper hands to its executor, so the wrapped completion
 * listener runs on that executor with the finished task.
 */
package app.tasks;

final class CompleteDispatcher
    implements Runnable {
  final CompleteListenerWrapper
	  wrapper;
  final Task task;

  CompleteDispatcher(
	  CompleteListenerWrapper completeListenerWrapper,
	  Task task) {
    this.wrapper = completeListenerWrapper;
    this.task = task;
  }

  @Override
  public final void run() {
    synchronized (this.wrapper.lock) {
      // Holding the wrapper's lock makes this check and call one step; a null listener is skipped.
      if (this.wrapper.listener != null) {
        this.wrapper.listener.onComplete(
			this.task);
      }
    }
  }
}
