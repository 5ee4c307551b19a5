package app.tasks;

import java.util.concurrent.Executor;

/**
 * The result of an asynchronous operation, completed once through a TaskCompletionSource.
 * Listeners added without an executor run on the main thread.
 */
public abstract class Task<TResult> {

  public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

  public abstract Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener);

  public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);

  public abstract Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener);

  public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);

  /** The exception the task failed with, or null if it has not failed. */
  public abstract Exception getException();

  /** The result of a successfully completed task. */
  public abstract TResult getResult();

  public abstract boolean isComplete();

  public abstract boolean isSuccessful();
}
