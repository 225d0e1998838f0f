// Stand-in for Play services' Tasks: tasks already done with a value or a failure.
package com.google.android.gms.tasks;

/**
 * Only forException is here, while Play services' Tasks also has forResult, forCanceled, call,
 * await and whenAll.
 */
public final class Tasks {
    private Tasks() {}

    public static <T> Task<T> forException(Exception e) { TaskCompletionSource<T> s = new TaskCompletionSource<>(); s.setException(e); return s.getTask(); }
}
