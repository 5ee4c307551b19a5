/*
 * Runnable that a SuccessListenerWrapper queues on its executor after a successful task, handing
 * the task's result to the success listener.
 */
package app.tasks;

final class SuccessDispatcher implements Runnable {
  final SuccessListenerWrapper
	  wrapper;
  final Task task;

  SuccessDispatcher(
	  SuccessListenerWrapper successListenerWrapper,
	  Task task) {
    this.wrapper = successListenerWrapper;
    this.task = task;
  }

  @Override
  public final void run() {
    synchronized (this.wrapper.lock) {
      if (this.wrapper.successListener != null) {
        // The wrapper queues this only after isSuccessful returned true, so TaskImpl's getResult
        // returns the stored result rather than throwing.
        this.wrapper.successListener.onSuccess(
			this.task.getResult());
      }
    }
  }
}
