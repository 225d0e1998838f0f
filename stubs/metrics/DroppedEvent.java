// Stand-in for datatransport's LogEventDropped: why an event was dropped.
package metrics;

public class DroppedEvent {
    public enum Details {
        REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOD, SERVER_ERROR
    }
}
