package app.tasks;

import com.google.android.gms.tasks.RuntimeExecutionException;

import java.util.concurrent.Executor;

/**
 * Task whose state is set at most once. Once complete is true it never reverts.
 */
final class TaskImpl<TResult>
    extends Task<TResult> {

  /** The exception, if the task completed unsuccessfully. */
  private Exception exception;

  /** Whether the task is already complete. */
  private boolean complete;

  /** The result, if the task completed successfully. */
  private TResult result;

  /** The lock to use for this class. */
  private final Object lock = new Object();

  /** Queue of listeners run against the Task. */
  private final ListenerQueue<TResult> listeners = new ListenerQueue<>();

  /**
   * Completes the associated task with the given exception and invokes the listeners.
   *
   * @throws IllegalStateException If the task is already complete.
   */
  public final void setException(Exception e){
    if (e == null) {
      throw new NullPointerException("Exception must not be null");
    }
    // State changes under the lock, but listeners are dispatched after the lock is released.
    synchronized (lock) {
      if (this.complete) {
        throw new IllegalStateException("Task is already complete");
      }
      this.complete = true;
      this.exception = e;
    }

    this.listeners.dispatch(this);
  }

  /**
   * Completes the associated task with the given result and invokes the listeners.
   *
   * @throws IllegalStateException If the task is already complete.
   */
  public final void setResult(TResult obj) {
    synchronized (this.lock) {
      if (complete) {
        throw new IllegalStateException("Task is already complete");
      }
      complete = true;
      result = obj;
    }

    this.listeners.dispatch(this);
  }

  @Override
  public final TResult getResult() {
    synchronized (this.lock) {
      if (!this.complete) {
        throw new IllegalStateException("Task is not yet complete");
      } else if (this.exception != null) {
        // Reading the result of a failed task rethrows its exception wrapped, rather than
        // returning a null result.
        throw new RuntimeExecutionException(this.exception);
      } else {
        return this.result;
      }
    }
  }

  /**
   * Covers listeners added after completion, which run at once instead of waiting for a completion
   * that has already happened.
   */
  private final void dispatchCompletion() {
    synchronized (this.lock) {
      if (!this.complete) {
        return;
      }
    }
    this.listeners.dispatch(this);
  }

  /**
   * Sets the associated task's state to Complete with the given exception. If the Task has already
   * been set to complete, the call is ignored.
   */
  public final void trySetException(
	  Exception exception) {
    synchronized (this.lock) {
      if (this.complete) {
        return;
      }
      this.complete = true;
      this.exception = exception;
    }
    this.listeners.dispatch(this);
  }

  /**
   * Sets the associated task's state to Complete with the given result. If the Task has already
   * been set to complete, the call is ignored.
   */
  public final void trySetResult(Object obj) {
    synchronized (this.lock) {
      if (this.complete) {
        return;
      }
      this.complete = true;
      this.result = (TResult) obj;
    }
    this.listeners.dispatch(this);
  }

  @Override
  public final Task addOnCompleteListener(OnCompleteListener<TResult> listener) {
    // Completion callbacks added without an executor always run on the main thread.
    Executor executor = TaskExecutors.mainExecutor;
    // Enqueue comes first, then dispatch if complete. In the other order, a completion landing
    // between them would drain an empty queue and this listener would never run.
    this.listeners.enqueue(new CompleteListenerWrapper<>(executor, listener));
    dispatchCompletion();
    return this;
  }

  @Override
  public final Task addOnFailureListener(Executor executor, OnFailureListener
	  listener){
    this.listeners.enqueue(new FailureListenerWrapper<>(executor, listener));
    dispatchCompletion();
    return this;
  }

  @Override
  public final Task addOnFailureListener(
	  OnFailureListener listener) {
    return addOnFailureListener(
		TaskExecutors.mainExecutor, listener);
  }

  @Override
  public final Task addOnSuccessListener(
	  Executor executor, OnSuccessListener<? super TResult> listener) {
    this.listeners.enqueue(
		new SuccessListenerWrapper<>(executor, listener));
    dispatchCompletion();
    return this;
  }

  @Override
  public final Task addOnSuccessListener(
	  OnSuccessListener<? super TResult> listener) {
    return addOnSuccessListener(TaskExecutors.mainExecutor,
			 listener);
  }

  @Override
  public final Exception getException(){
    Exception e;
    synchronized (this.lock) {
      e = exception;
    }
    return e;
  }

  @Override
  public final boolean isComplete() {
    boolean z;
    synchronized (this.lock) {
      z = complete;
    }
    return z;
  }

  @Override
  public final boolean isSuccessful() {
    boolean z = false;
    synchronized (this.lock) {
      if (this.complete && this.exception == null) {
        z = true;
      }
    }
    return z;
  }
}
