// Stand-in for the Google Play services Task API (com.google.android.gms.tasks), which no registry serves.
package com.google.android.gms.tasks;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of an asynchronous job. It completes once (success, failure or cancellation, through
 * TaskCompletionSource). Listeners added before completion run on the completing thread when it
 * completes; listeners added after completion run at once.
 */
public class Task<TResult> {
    private final Object lock = new Object();
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private boolean canceled;
    private TResult result;
    private Exception exception;

    Task() {
    }

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    public TResult getResult() {
        synchronized (lock) {
            if (!complete) throw new IllegalStateException("Task is not yet complete");
            if (canceled) throw new IllegalStateException("Task was cancelled");
            if (exception != null) throw new RuntimeExecutionException(exception);
            return result;
        }
    }

    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        synchronized (lock) {
            if (complete && exception != null && exceptionType.isInstance(exception)) {
                throw exceptionType.cast(exception);
            }
        }
        return getResult();
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(null, listener);
    }

    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        whenComplete(activity, () -> {
            if (isSuccessful()) listener.onSuccess(result);
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(null, listener);
    }

    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        whenComplete(activity, () -> {
            if (!canceled && exception != null) listener.onFailure(exception);
        });
        return this;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(null, listener);
    }

    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        whenComplete(activity, () -> listener.onComplete(this));
        return this;
    }

    public Task<TResult> addOnCanceledListener(OnCanceledListener listener) {
        return addOnCanceledListener(null, listener);
    }

    public Task<TResult> addOnCanceledListener(Activity activity, OnCanceledListener listener) {
        whenComplete(activity, () -> {
            if (canceled) listener.onCanceled();
        });
        return this;
    }

    // Runs the call once the task is complete; an activity-scoped listener is dropped when its
    // activity is gone by then.
    private void whenComplete(Activity activity, Runnable call) {
        Runnable scoped = () -> {
            // Google Play services removes an activity-scoped listener when the activity stops;
            // this only skips it if the activity is destroyed when it runs.
            if (activity == null || !activity.isDestroyed()) call.run();
        };
        synchronized (lock) {
            if (!complete) {
                pending.add(scoped);
                return;
            }
        }
        // A listener added after completion runs at once on the caller's thread; Google Play
        // services calls listeners given no executor on the main thread.
        scoped.run();
    }

    boolean finish(TResult result, Exception exception, boolean canceled) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (complete) return false;
            this.complete = true;
            this.result = result;
            this.exception = exception;
            this.canceled = canceled;
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        // Pending listeners run on the thread that completes the task, not on the main thread as
        // in Google Play services.
        for (Runnable r : toRun) r.run();
        return true;
    }
}
