/*
 * Database callback that loads one batch of stored events for a transport context and attaches
 * their stored metadata. It first queries the context's own priority up to the configured batch
 * size, then fills any remaining space with the other priorities in EventPriority order. It reads
 * event_metadata rows for every loaded id in a single IN query and groups the name/value pairs by
 * event id. Each event that has metadata is replaced by a rebuilt copy that carries those pairs.
 */
package eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import priority.EventPriority;

import transport.EventValue;
import transport.TransportContext;
import transport.TransportContextKey;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public final class PersistedEventLoader
        implements SqliteEventStore.DatabaseFunction {
    public final SqliteEventStore store;
    public final TransportContextKey transportContext;

    public PersistedEventLoader(SqliteEventStore store, TransportContextKey transportContext) {
        this.store = store;
        this.transportContext = transportContext;
    }

    @Override
    public final Object apply(Object db) {
        SQLiteDatabase database = (SQLiteDatabase) db;
        SqliteEventStore sqliteEventStore = this.store;
        EventStoreConfig config = sqliteEventStore.config;
        int loadBatchSize = config.getLoadBatchSize();
        // Events of the requested priority come first in the list and can fill the whole batch by
        // themselves.
        List<PersistedEventBase> events = sqliteEventStore.queryEvents(database, this.transportContext, loadBatchSize);
        // Fill the remaining batch capacity with events of the other priorities.
        for (EventPriority priority : EventPriority.values()) {
            if (priority != this.transportContext.priority) {
                // Recomputed after each query. With a batch size of 10 and 7 events already
                // loaded, remaining is 3, so at most 3 events of this priority are added. Once it
                // reaches 0, no later priority is queried.
                int remaining = config.getLoadBatchSize() - events.size();
                if (remaining > 0) {
                    events.addAll(sqliteEventStore.queryEvents(database, this.transportContext.withPriority(priority), remaining));
                }
            }
        }
        HashMap<Long, Set<SqliteEventStore.EventMetadata>> eventIdToMetadata = new HashMap<>();
        // The id list is built inline from numeric ids, so ids 4 and 9 give the clause event_id IN
        // (4,9).
        StringBuilder idsClause = new StringBuilder();
        idsClause.append("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            idsClause.append(events.get(i).getId());
            if (i < events.size() - 1) {
                idsClause.append(',');
            }
        }
        idsClause.append(')');
        Cursor queryCursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, idsClause.toString(), null, null, null, null);
        try {
            while (queryCursor.moveToNext()) {
                long eventId = queryCursor.getLong(0);
                // The set for an id is created when the first row for that id is read.
                Set<SqliteEventStore.EventMetadata> metadataSet = eventIdToMetadata.get(eventId);
                if (metadataSet == null) {
                    metadataSet = new HashSet<>();
                    eventIdToMetadata.put(eventId, metadataSet);
                }
                metadataSet.add(new SqliteEventStore.EventMetadata(queryCursor.getString(1), queryCursor.getString(2)));
            }
            // The cursor is closed before the rebuild loop. If anything throws, the catch block
            // closes it and rethrows the original throwable.
            queryCursor.close();
            // Rebuild each event that has stored metadata.
            ListIterator<PersistedEventBase> iterator = events.listIterator();
            while (iterator.hasNext()) {
                PersistedEventBase persisted = iterator.next();
                if (eventIdToMetadata.containsKey(persisted.getId())) {
                    // Stored events are immutable, so the pairs are added through a builder and
                    // the list slot is replaced in place, which keeps the id, context and
                    // position.
                    EventValue.Builder eventBuilder = persisted.getEvent().toBuilder();
                    for (SqliteEventStore.EventMetadata metadata : eventIdToMetadata.get(persisted.getId())) {
                        eventBuilder.add(metadata.name, metadata.value);
                    }
                    long id = persisted.getId();
                    TransportContext transportContext = persisted.getTransportContext();
                    EventValue build = eventBuilder.build();
                    iterator.set(new PersistedEvent(id, transportContext, build));
                }
            }
            // Events without metadata are returned unchanged, and the list keeps the priority
            // order in which the events were loaded.
            return events;
        } catch (Throwable throwable) {
            queryCursor.close();
            throw throwable;
        }
    }
}
