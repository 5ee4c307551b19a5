package app.tasks;

import androidx.datastore.preferences.protobuf.k_2;

/**
 * Common form of queued listeners. Each wrapper filters by outcome itself.
 */
interface TaskListener<TResult> {
  /**
   * Event handler for the {@code Task}.
   *
   * @param task The completed task.
   */
  void onComplete(k_2 task);
}
