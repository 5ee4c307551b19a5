package app.tasks;

import java.io.Serializable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/** Defines static utility functions for interacting with tasks. */
public final class Tasks {

  /** Creates a task that completes successfully with the given result. */
  public static Task forResult(
      Serializable result) {
    TaskImpl task = new TaskImpl<>();
    task.setResult(result);
    return task;
  }

  /** Creates a Task that completes with the given exception. */
  public static Task forException(Exception exception) {
    TaskImpl task = new TaskImpl<>();
    task.setException(exception);
    return task;
  }

  /**
   * Synchronously wait on the result of a Task.
   *
   * <p>If the Task completes successfully the result will be returned. If it fails an
   * ExecutionException will be thrown. If the current thread is interrupted an InterruptedException
   * will be thrown.
   */
  public static <ResultT> ResultT await(Task task)
      throws ExecutionException, InterruptedException {
    if (task == null) {
      throw new NullPointerException("Task must not be null");
    }
    // An already completed task is read at once, with no listeners added, so await does not block
    // for it.
    if (task.isComplete()) {
      return getResult(task);
    }

    // The waiter is added for both success and failure, so either outcome releases it. The direct
    // executor counts it down on the completing thread, so no main-thread post is needed while
    // this thread waits.
    CountDownWaiter waiter = new CountDownWaiter();
    Executor executor = TaskExecutors.directExecutor;
    task.addOnSuccessListener(executor, waiter);
    task.addOnFailureListener(executor, waiter);
    waiter.await();

    return getResult(task);
  }

  private static <ResultT> ResultT getResult(
      Task task) throws ExecutionException {
    // Reached only after completion. A failed task's exception is wrapped in ExecutionException.
    if (task.isSuccessful()) {
      return (ResultT) task.getResult();
    }
    throw new ExecutionException(task.getException());
  }
}
