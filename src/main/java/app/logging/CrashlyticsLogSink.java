/*
 * Implements LogSinkSetter; when a sink is offered, it checks whether its tag is loggable at the
 * debug level and does nothing else with the sink.
 */
package app.logging;

import android.util.Log;

import androidx.annotation.Nullable;

public final class CrashlyticsLogSink implements LogSinkSetter {
    @Override
    public final void setLogSink( @Nullable LogSink sink) {
        if (Log.isLoggable(TAG, DEBUG)) {
        }
    }
    private static final String TAG = "FirebaseCrashlytics";

    /**
     * Equal to android.util.Log.DEBUG, so isLoggable is asked about the debug level.
     */
    private static final int DEBUG = 3;

}
