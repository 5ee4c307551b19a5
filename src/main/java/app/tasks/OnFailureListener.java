package app.tasks;

/** Listener called with the exception when a task fails. */
public interface OnFailureListener {

  void onFailure(Exception exception);
}
