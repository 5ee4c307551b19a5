package app.tasks;

import java.util.concurrent.Executor;

/**
 * Executes a task on the current thread.
 */
final class DirectExecutor
    implements Executor {
  @Override
  public final void execute(Runnable runnable) {
    // Runs synchronously, so the caller blocks until the runnable returns.
    runnable.run();
  }
}
