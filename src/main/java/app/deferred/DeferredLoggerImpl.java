/*
 * Forwards DeferredLogger calls to a delegate held in an AtomicReference that starts empty.
 * Nothing in this file fills delegate; while it is null, getLogger returns the shared noOpLogger
 * and isEnabled and hasSession answer false. logEvent never reads delegate: it queues a
 * LogEventTask on the deferred provider, and that task passes the event to the provided logger
 * once one is available.
 */
package app.deferred;

import app.component.DispatchHandler;

import app.inject.Deferred;

import app.provider.DeferredProvider;

import app.session.SessionEvent;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicReference;

public final class DeferredLoggerImpl implements DeferredLogger {

    public static final NoOpLogger noOpLogger = new NoOpLogger();
    public final AtomicReference<DeferredLogger> delegate = new AtomicReference<>(
            null);

    public final Deferred<DeferredLogger> deferredProvider;

    /**
     * deferredProvider must be a DeferredProvider, or the cast here and in logEvent throws
     * ClassCastException; the constructor registers DispatchHandler(this, 1) with it.
     */
    public DeferredLoggerImpl(Deferred<DeferredLogger> deferredProvider) {
        this.deferredProvider = deferredProvider;
        DispatchHandler listener = new DispatchHandler(this, 1);
        ((DeferredProvider) deferredProvider).whenAvailable(listener);
    }

    @Override
    @NonNull
    public final SessionLogger getLogger(@NonNull String sessionId) {
        DeferredLogger logger = delegate.get();
        if (logger == null) {
            return noOpLogger;
        }
        return logger.getLogger(sessionId);
    }

    @Override
    public final boolean isEnabled() {
        DeferredLogger logger = delegate.get();
        return logger != null && logger.isEnabled();
    }

    @Override
    public final boolean hasSession(@NonNull String sessionId) {
        DeferredLogger logger = delegate.get();
        return logger != null && logger.hasSession(sessionId);
    }

    @Override
    public final void logEvent(
            @NonNull String sessionId, long timestampMillis, @NonNull SessionEvent event) {
        Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE);
        ((DeferredProvider) deferredProvider)
                .whenAvailable(
                        new LogEventTask(
                                sessionId, timestampMillis, event));
    }

    /**
     * Declares no members of its own; one static instance serves every session id.
     */
    public static final class NoOpLogger implements SessionLogger {

    }
}
