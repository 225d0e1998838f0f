// Stand-in for datatransport's EventInternal: an event's name, payload and metadata.
package transport;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Event {
    public final String transportName;
    public final byte[] payload;
    public final Map<String, String> metadata;

    public Event(String transportName, byte[] payload, Map<String, String> metadata) {
        this.transportName = transportName;
        this.payload = payload;
        this.metadata = metadata;
    }

    public EventValue.Builder toBuilder() { return new EventValue.Builder(transportName, payload, new HashMap<>(metadata)); }

    /**
     * Compares name, payload and metadata only; datatransport's event also compares its event and
     * uptime millis.
     */
    @Override public boolean equals(Object o) {
        if (!(o instanceof Event)) return false;
        Event other = (Event) o;
        return transportName.equals(other.transportName) && Arrays.equals(payload, other.payload) && metadata.equals(other.metadata);
    }
    @Override public int hashCode() { return Objects.hash(transportName, Arrays.hashCode(payload), metadata); }
    @Override public String toString() { return "Event(" + transportName + ", " + metadata + ")"; }
}
