package app.tasks;

import java.util.concurrent.CountDownLatch;

/** Success and failure listener that only listens for a single completion event. */
final class CountDownWaiter implements OnSuccessListener,
    OnFailureListener {

  /** Latch used to signal when the Task has completed. */
  private final CountDownLatch latch = new CountDownLatch(1);

  /**
   * Blocks until the latch is countDown()'d.
   *
   * @throws InterruptedException If the current thread is interrupted while waiting.
   */
  public final void await() throws InterruptedException {
    // Waits with no timeout. Returns only after onSuccess or onFailure, or throws on interrupt.
    this.latch.await();
  }

  @Override
  public final void onFailure(
	  Exception exception) {
    // The latch counts from one, so a second callback has no effect. Whichever fires first
    // releases await.
    this.latch.countDown();
  }

  @Override
  public final void onSuccess(Object obj) {
    this.latch.countDown();
  }
}
