/*
 * Executor that posts each runnable to a Handler on the main looper, so the work runs later on the
 * main thread rather than on the caller's.
 */
package app.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

final class MainThreadExecutor
    implements Executor {
  private final Handler handler =
      new Handler(Looper.getMainLooper());

  public MainThreadExecutor() {
  }

  @Override
  public final void execute(Runnable runnable) {
    this.handler.post(runnable);
  }
}
