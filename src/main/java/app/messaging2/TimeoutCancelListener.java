/*
 * Completion listener that, once a task finishes, passes its message id and scheduled timeout
 * future to the client's e method; all three fields are fixed at construction.
 */
package app.messaging2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.ScheduledFuture;

public final class TimeoutCancelListener
    implements OnCompleteListener {
  public final com.google.android.gms.cloudmessaging.a_2 client;
  public final String messageId;
  public final ScheduledFuture timeoutFuture;

  public TimeoutCancelListener(
	  com.google.android.gms.cloudmessaging.a_2 client, String messageId,
	  ScheduledFuture scheduledFuture) {
    this.client = client;
    this.messageId = messageId;
    this.timeoutFuture = scheduledFuture;
  }

  @Override
  public final void onComplete(Task task) {
    this.client.e(this.messageId, this.timeoutFuture);
  }
}
