// Library code: stands in for datatransport's SQLiteEventStore: reads one batch of a context's events from the events table.
package eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import transport.Event;
import transport.TransportContextKey;

/**
 * Keeps its config. queryEvents takes its database from the caller and neither opens nor closes
 * it.
 */
public class SqliteEventStore {
    public final EventStoreConfig config;

    public SqliteEventStore(EventStoreConfig config) { this.config = config; }

    public interface DatabaseFunction {
        Object apply(Object db);
    }

    public static final class EventMetadata {
        public final String name;
        public final String value;

        public EventMetadata(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * Returns at most limit events of one backend and priority, in whatever order SQLite yields
     * them, since no ORDER BY is given. No matching rows gives an empty list.
     */
    public List<PersistedEventBase> queryEvents(SQLiteDatabase db, TransportContextKey context, int limit) {
        List<PersistedEventBase> events = new ArrayList<>();
        // priority is matched by its ordinal written as text, so the stored column must hold enum
        // ordinals. Reordering the priority enum would make the query miss rows.
        Cursor cursor = db.query("events", new String[] {"_id", "transport_name", "payload"},
                "backend_name = ? and priority = ?", new String[] {context.backendName, String.valueOf(context.priority.ordinal())},
                null, null, null, String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                // Metadata is not read from the table, so every event gets an empty map.
                Event event = new Event(cursor.getString(1), cursor.getBlob(2), new HashMap<>());
                events.add(new PersistedEvent(cursor.getLong(0), context, event));
            }
        } finally {
            // Closed in finally, so the cursor is released even when reading a column throws.
            cursor.close();
        }
        return events;
    }
}
