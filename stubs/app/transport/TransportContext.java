// Stand-in for a datatransport internal: the backend an event goes to.
package app.transport;

public class TransportContext {
    public final String backendName;

    public TransportContext(String backendName) { this.backendName = backendName; }
}
