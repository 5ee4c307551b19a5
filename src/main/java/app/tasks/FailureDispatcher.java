/*
 * Runnable that a FailureListenerWrapper queues on its executor after an unsuccessful task,
 * passing the task's exception to the failure listener.
 */
package app.tasks;

final class FailureDispatcher
    implements Runnable {
  final FailureListenerWrapper
	  wrapper;
  final Task task;

  FailureDispatcher(FailureListenerWrapper failureListenerWrapper,
					Task task) {
    this.wrapper = failureListenerWrapper;
    this.task = task;
  }

  @Override
  public final void run() {
    synchronized (this.wrapper.lock) {
      if (this.wrapper.failureListener != null) {
        // The exception is read when the runnable runs, not when it was queued.
        this.wrapper.failureListener.onFailure(
				this.task.getException());
      }
    }
  }
}
