package app.tasks;

/**
 * The source of a task. Use this object to control the state of its associated {@code
 * Task}.
 *
 * @param <TResult> The type of result of the Task associated with this source.
 */
public final class TaskCompletionSource<TResult> {
  /**
   * Each source owns exactly one task, created with it and always returned by getTask.
   */
  private final TaskImpl<TResult> task = new TaskImpl<>();

  /** Returns the Task owned by this source. */
  public final Task getTask() {
    return this.task;
  }

  /**
   * Sets the associated task's state to Complete with the given result.
   *
   * @throws IllegalStateException If the Task has already been set to complete.
   */
  public final void setResult(TResult taskResult) {
    // Completes the task, then dispatches queued listeners from this caller's thread through their
    // executors.
    this.task.setResult(taskResult);
  }

  /**
   * Sets the associated task's state to Complete with the given exception.
   *
   * @throws IllegalStateException If the Task has already been set to complete.
   */
  public final void setException(
	  Exception exception) {
    this.task.setException(exception);
  }

  /**
   * Set the task's state to Complete with the given result if and only if the task has not already
   * been set to complete.
   */
  public final void trySetResult(TResult result) {
    // A second completion is silently dropped here, whereas setResult throws.
    this.task.trySetResult(result);
  }

  /**
   * Set the task's state to Complete with the given exception if and only if the task has not
   * already been set to complete.
   */
  public final void trySetException(Exception exception) {
    this.task.trySetException(exception);
  }
}
