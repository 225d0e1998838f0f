package analytics;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import app.events.ClxEventReceiver;
import app.events.DefaultEventReceiver;
import app.events.EventReceiver;

import java.util.Locale;
import java.util.Objects;

public final class BundleDispatcher {
    public ClxEventReceiver analyticsListener;
    public DefaultEventReceiver crashlyticsListener;

    /**
     * Notify the matching listener that an event has been fired.
     *
     * @param bundle the event with its "name" and "params"; params with origin "clx" go to the
     *               analytics listener
     */
    public final void dispatchEvent(@Nullable Bundle bundle) {
        EventReceiver eventListener;
        Locale locale = Locale.US;
        Objects.toString(bundle);
        Log.isLoggable("FirebaseCrashlytics", 2);

        // Bundles without a "name" are dropped without notifying anyone.
        String name = bundle == null ? null : bundle.getString("name");
        if(name != null) {
            Bundle params = bundle.getBundle("params");
            // A missing params bundle becomes an empty one, so listeners never receive null
            // params.
            if(params == null) {
                params = new Bundle();
            }

            // Only an "_o" value of exactly "clx" goes to the analytics listener; any other value,
            // or none, goes to the crashlytics listener.
            if("clx".equals(params.getString("_o"))) {
                eventListener = this.analyticsListener;
            }
            else {
                eventListener = this.crashlyticsListener;
            }

            // If the chosen listener is unset, the event is dropped.
            if(eventListener != null) {
                eventListener.onEvent(name, params);
            }
        }
    }
}
