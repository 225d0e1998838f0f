/*
 * Worker-thread contract for a closeable store of events keyed by transport context. It persists
 * and loads events, marks batches as sent or failed, tracks each context's next call time, and
 * cleans up entries, returning a count.
 */
package eventstore;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.Closeable;

import transport.Event;
import transport.TransportContext;
import transport.TransportContextKey;

@WorkerThread
public interface EventStore
        extends Closeable {
    int cleanUp();

    Iterable loadEvents(TransportContextKey transportContext);

    Iterable<TransportContext> loadActiveContexts();

    long getNextCallTime(TransportContext transportContext);

    boolean hasEvents(TransportContextKey transportContext);

    /**
     * May return null instead of a stored record.
     */
    @Nullable
    PersistedEvent persist(TransportContextKey transportContext, Event event);

    void recordFailed(Iterable<PersistedEventBase> events);

    void recordNextCallTime(long nextCallTimeMs, TransportContextKey transportContext);

    void recordSent(Iterable<PersistedEventBase> events);
}
