package app.tasks;

/** Listener called with the result when a task completes successfully. */
public interface OnSuccessListener<TResult> {

  void onSuccess(TResult result);
}
