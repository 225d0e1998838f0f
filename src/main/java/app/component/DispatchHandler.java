/*
 * Deferred callback that, for kind 1, stores the provider's object in the waiting logger's
 * delegate; other kinds do nothing.
 */
package app.component;

import app.deferred.DeferredLogger;
import app.deferred.DeferredLoggerImpl;
import app.inject.Deferred;
import app.inject.Provider;

/**
 * Library code (Crashlytics): told when the native crash logger becomes available, and hands it to
 * the deferred logger that waited for it (kind 1).
 */
public final class DispatchHandler implements Deferred.DeferredHandler {
    public final Object target;
    public final int kind;

    public DispatchHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void handleDeferred(Provider provider) {
        // Both casts must hold: target a DeferredLoggerImpl and provider.get() a DeferredLogger,
        // or a ClassCastException is thrown.
        if (kind == 1) {
            ((DeferredLoggerImpl) target).delegate.set((DeferredLogger) provider.get());
        }
    }
}
