/*
 * Contract for recording timestamped, named events with drop details, flushing them, and reporting
 * metrics.
 */
package eventstore;

import metrics.DroppedEvent;
import metrics.StoreMetrics;

public interface EventSink {
    void flush();

    StoreMetrics getMetadata();

    void recordEvent(long timestamp, String name, DroppedEvent.Details metadata);
}
