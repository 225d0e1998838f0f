// Stand-in for datatransport's ClientMetrics: counts of dropped events by reason.
package metrics;

import java.util.Map;

public class StoreMetrics {
    public final Map<String, Long> droppedByReason;

    public StoreMetrics(Map<String, Long> droppedByReason) { this.droppedByReason = droppedByReason; }
}
