package analytics;

import app.chart.ChartStyler;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

/**
 * Service holder
 */
public final class ServiceHolder {
    @VisibleForTesting
    public final ChartStyler service;

    /**
     * The reference is final and never changes after construction.
     */
    public ServiceHolder(@NonNull ChartStyler service) {
        super();
        this.service = service;
    }
}
