package app.tasks;

/** Listener called with the exception when a task fails. */
public interface AttributeSeekBarListener {

  void onFailure(Exception exception);
}
