package app.tasks;

import androidx.datastore.preferences.protobuf.k_2;

/** Listener for completion events on a task. */
public interface TaskCompleteCallback<ResultT> {

  /**
   * Called when the task completes.
   *
   * @param task The completed task.
   */
  void onComplete(k_2 task);
}
