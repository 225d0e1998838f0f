/*
 * logWithTag always writes at error level, while log writes at info level only when the PlayCore
 * tag is loggable at INFO. Both format with Locale.US, so numbers look the same on every device.
 */
package app.playcore;

import android.util.Log;

import java.util.Locale;

/**
 * The update check's log, under the PlayCore tag.
 */
public final class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public static void logWithTag(String tag, String format, Object[] args) {
        Log.e("PlayCore", tag + " : " + String.format(Locale.US, format, args));
    }

    public void log(String format, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", tag + " : " + String.format(Locale.US, format, args));
        }
    }
}
