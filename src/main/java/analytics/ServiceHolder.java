/*
 * Keeps one CrashReporterCore, passed in at construction and never replaced, as a public field.
 */
package analytics;

import crash.CrashReporterCore;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

/**
 * Service holder
 */
public final class ServiceHolder {
    @VisibleForTesting
    public final CrashReporterCore core;

    public ServiceHolder(@NonNull CrashReporterCore core) {
        super();
        this.core = core;
    }
}
