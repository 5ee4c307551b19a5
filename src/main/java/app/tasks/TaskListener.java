package app.tasks;

/**
 * Common form of queued listeners. Each wrapper filters by outcome itself.
 */
interface TaskListener<TResult> {
  /**
   * Event handler for the {@code Task}.
   *
   * @param task The completed task.
   */
  void onComplete(Task task);
}
