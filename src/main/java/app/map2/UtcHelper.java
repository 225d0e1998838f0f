/*
 * A single shared TextUtil whose inherited formatter is switched to UTC, so the times it formats
 * ignore the device time zone. It is built by the first getInstance call and reused after that.
 */
package app.map2;

import android.content.Context;

import app.location.ActivityInjector;

import java.util.TimeZone;

public final class UtcHelper extends TextUtil {
    public static UtcHelper instance;

    public static UtcHelper getInstance(Context context) {
        if (instance == null) {
            reinitialiseSingletons(context);
        }

        return instance;
    }

    // The singleton is built while the static override is cleared, then it is restored.
    private static void reinitialiseSingletons(Context context) {
        ActivityInjector saved = ActivityInjector.current;
        ActivityInjector.current = null;
        context.getApplicationContext();
        instance = new UtcHelper();
        instance.formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        ActivityInjector.current = saved;
    }
}
