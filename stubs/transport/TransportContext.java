// Stand-in for datatransport's TransportContext: the backend an event goes to and its priority.
package transport;

import java.util.Objects;

import priority.EventPriority;

public class TransportContext {
    public final String backendName;
    public final EventPriority priority;

    public TransportContext(String backendName, EventPriority priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    /**
     * Compares name and priority only; datatransport's context also compares its extras bytes.
     */
    @Override public boolean equals(Object o) {
        return o instanceof TransportContext && backendName.equals(((TransportContext) o).backendName) && priority == ((TransportContext) o).priority;
    }
    @Override public int hashCode() { return Objects.hash(backendName, priority); }
    @Override public String toString() { return "TransportContext(" + backendName + ", " + priority + ")"; }
}
