/*
 * Contract for components that accept a log sink; the argument may be null.
 */
package app.logging;

import androidx.annotation.Nullable;

public interface LogSinkSetter {
    void setLogSink(@Nullable LogSink sink);
}
