/*
 * Holds one logEvent call until a DeferredLogger is available: the fields capture the arguments,
 * and handleDeferred casts the provider's value to DeferredLogger and replays the call unchanged.
 */
package app.deferred;

import app.inject.Deferred;
import app.inject.Provider;
import app.session.SessionEvent;

public final class LogEventTask implements Deferred.DeferredHandler {

    public final String sessionId;
    public final long timestampMillis;
    public final SessionEvent event;

    public LogEventTask(String sessionId, long timestampMillis, SessionEvent event) {
        this.sessionId = sessionId;
        this.timestampMillis = timestampMillis;
        this.event = event;
    }

    @Override
    public final void handleDeferred(Provider handle) {
        ((DeferredLogger) handle.get()).logEvent(sessionId, timestampMillis, event);
    }
}
