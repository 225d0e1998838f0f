// Stand-in for Play services' Task: a result to come (value, failure or cancel); listeners run on the main thread once it is done.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Unlike Play services' Task, which is abstract and also has isComplete, continueWith,
 * onSuccessTask and listener overloads that take an Executor or an Activity, this is a concrete
 * class whose only listener methods run on the main thread.
 */
public class Task<TResult> {
    private static final Executor MAIN = r -> new Handler(Looper.getMainLooper()).post(r);

    private final Object lock = new Object();
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete, canceled;
    private TResult result;
    private Exception exception;

    Task() {}

    public boolean isCanceled() { synchronized (lock) { return canceled; } }
    public boolean isSuccessful() { synchronized (lock) { return complete && !canceled && exception == null; } }
    public Exception getException() { synchronized (lock) { return exception; } }

    public TResult getResult() {
        synchronized (lock) {
            if (!complete) throw new IllegalStateException("Task is not yet complete");
            if (canceled) throw new CancellationException("Task is already canceled.");
            if (exception != null) throw new RuntimeExecutionException(exception);
            return result;
        }
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return whenDone(MAIN, () -> { if (isSuccessful()) listener.onSuccess(result); });
    }
    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return whenDone(MAIN, () -> { if (exception != null) listener.onFailure(exception); });
    }
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return whenDone(MAIN, () -> listener.onComplete(this));
    }

    private Task<TResult> whenDone(Executor executor, Runnable action) {
        synchronized (lock) {
            if (!complete) { waiting.add(() -> executor.execute(action)); return this; }
        }
        executor.execute(action);
        return this;
    }

    boolean finish(TResult result, Exception exception, boolean canceled) {
        List<Runnable> run;
        synchronized (lock) {
            if (complete) return false;
            complete = true;
            this.result = result;
            this.exception = exception;
            this.canceled = canceled;
            run = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : run) r.run();
        return true;
    }

    /** Thrown by getResult on a canceled task. */
    private static final class CancellationException extends IllegalStateException {
        CancellationException(String message) { super(message); }
    }
}
