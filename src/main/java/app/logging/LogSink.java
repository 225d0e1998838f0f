/*
 * Receives log output one message at a time; each message is non-null.
 */
package app.logging;

import androidx.annotation.NonNull;

public interface LogSink {
    void write(@NonNull String message);
}
