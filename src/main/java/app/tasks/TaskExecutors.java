package app.tasks;

import java.util.concurrent.Executor;

/** Defines executors used to run task listeners. */
public final class TaskExecutors {
  /** An executor that posts on the main thread.  */
  public static final Executor mainExecutor =
      new MainThreadExecutor();

  /**
   * Runs listeners inline on the completing thread. Tasks.await uses it.
   */
  static final Executor directExecutor =
      new DirectExecutor();
}
