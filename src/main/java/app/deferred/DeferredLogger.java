/*
 * Logger contract keyed by session id: getLogger returns a SessionLogger, and logEvent records a
 * timestamped SessionEvent for a session.
 */
package app.deferred;

import app.session.SessionEvent;

import androidx.annotation.NonNull;

public interface DeferredLogger {

    @NonNull
    SessionLogger getLogger(@NonNull String sessionId);

    boolean isEnabled();

    boolean hasSession(@NonNull String sessionId);

    void logEvent(
            @NonNull String sessionId,
            long timestampMillis,
            @NonNull SessionEvent event);
}
