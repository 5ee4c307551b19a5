package app.tasks;

import androidx.datastore.preferences.protobuf.k_2;

final class FailureDispatcher
    implements Runnable {
  final FailureListenerWrapper
	  wrapper;
  final k_2 task;

  FailureDispatcher(FailureListenerWrapper failureListenerWrapper,
					k_2 task) {
    this.wrapper = failureListenerWrapper;
    this.task = task;
  }

  @Override
  public final void run() {
    synchronized (this.wrapper.lock) {
      if (this.wrapper.failureListener != null) {
        // Passes the task's exception. FailureListenerWrapper schedules this only after an
        // unsuccessful completion.
        this.wrapper.failureListener.onFailure(
				this.task.i());
      }
    }
  }
}
