package app.tasks;

import java.util.ArrayDeque;

/** Queue of listeners run against a pending Task. */
final class ListenerQueue<TResult> {

  /**
   * Created on first enqueue. While it is null, dispatch does nothing.
   */
  private ArrayDeque<TaskListener<TResult>> listeners;

  private boolean dispatching;

  /** The lock to use for this class. */
  private final Object lock = new Object();

  /**
   * Dispatches all pending listeners to the given task.
   *
   * <p>Only one thread dispatches at a time. Listeners are polled under the lock and called
   * outside of it; once the queue is empty, {@link #dispatching} is reset.
   *
   * @param task The task.
   */
  public final void dispatch(Task task) {
    synchronized (this.lock) {
      // While one thread is dispatching, other callers return at once. The active thread polls
      // until the queue is empty, so it also runs listeners added in the meantime.
      if (this.listeners == null || this.dispatching) {
        return;
      }
      this.dispatching = true;
    }
    while (true) {
      TaskListener listener;
      synchronized (this.lock) {
        listener = this.listeners.poll();
        if (listener == null) {
          this.dispatching = false;
          return;
        }
      }
      // Called outside the lock, so a listener may enqueue or complete without blocking on this
      // queue.
      listener.onComplete(task);
    }
  }

  /**
   * Enqueues a listener.
   *
   * @param listener The task listener.
   */
  public final void enqueue(TaskListener<TResult> listener) {
    synchronized (this.lock) {
      if (this.listeners == null) {
        this.listeners = new ArrayDeque<>();
      }

      this.listeners.add(listener);
    }
  }
}
