// Stand-in for datatransport's AutoValue_EventInternal: an event built by its builder.
package transport;

import java.util.Map;

public class EventValue extends Event {
    public EventValue(String transportName, byte[] payload, Map<String, String> metadata) { super(transportName, payload, metadata); }

    public static final class Builder {
        private final String transportName;
        private final byte[] payload;
        private final Map<String, String> metadata;

        Builder(String transportName, byte[] payload, Map<String, String> metadata) {
            this.transportName = transportName;
            this.payload = payload;
            this.metadata = metadata;
        }

        public Builder add(String name, String value) {
            metadata.put(name, value);
            return this;
        }

        /**
         * Builds even with null name or payload; AutoValue's builder throws on missing required
         * fields.
         */
        public EventValue build() { return new EventValue(transportName, payload, metadata); }
    }
}
