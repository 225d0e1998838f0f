// Stand-in for datatransport's TransportContext as the event store keys it: the same context at another priority.
package transport;

import priority.EventPriority;

public class TransportContextKey extends TransportContext {
    public TransportContextKey(String backendName, EventPriority priority) { super(backendName, priority); }

    public TransportContextKey withPriority(EventPriority priority) { return new TransportContextKey(backendName, priority); }
}
