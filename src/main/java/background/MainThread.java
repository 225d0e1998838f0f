/*
 * A static helper that builds a new Handler on the main Looper for each call, so any thread may
 * call it. The runnables are queued to run on the UI thread.
 */
package background;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread through a Handler on the main Looper.
 */
public final class MainThread {

    private MainThread() {
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
