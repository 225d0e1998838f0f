/*
 * run only runs request. Because request is a TaskRunnable, an exception from its execute settles
 * the request's own task instead of escaping run. The other fields are held alongside it.
 */
package app.playcore;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Runs a request once the update service is bound.
 */
public final class RequestTask implements Runnable {
    public final UpdateService service;
    public final TaskCompletionSource source;
    public final TaskCompletionSource resultSource;
    public final TaskRunnable request;

    public RequestTask(UpdateService service, TaskCompletionSource source, TaskCompletionSource resultSource, TaskRunnable request) {
        this.service = service;
        this.source = source;
        this.resultSource = resultSource;
        this.request = request;
    }

    @Override
    public void run() {
        request.run();
    }
}
