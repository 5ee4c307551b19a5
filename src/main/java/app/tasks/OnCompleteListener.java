package app.tasks;

/** Listener for completion events on a task. */
public interface OnCompleteListener<ResultT> {

  /**
   * Called when the task completes.
   *
   * @param task The completed task.
   */
  void onComplete(Task task);
}
