/*
 * Lazily creates one process-wide reporter bound to the application context and sends analytics
 * events and caught exceptions through it. The Firebase Analytics instance and the crash-reporting
 * holder are wired only when the analytics preference is on, and it defaults to on. Both
 * recordException and logEvent check their target for null first, so with the preference off they
 * do nothing. While the singleton is built, the static ActivityInjector.current is cleared and
 * then restored.
 */
package app.map2;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.StringRes;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Collections;
import java.util.Map;

import analytics.ServiceHolder;
import app.location.ActivityInjector;
import components.ComponentContainer;
import crash.CrashReporterCore;
import crash.ExceptionRecordTask;
import nz.co.lanmefen.topo.R;
import prefs.PreferenceStore;

public final class AnalyticsReporter {

    /**
     * Only the first call builds the object; later calls return the same instance whatever Context
     * they pass.
     */
    public static AnalyticsReporter getInstance(Context app) {
        if (instance == null) {
            ActivityInjector previous = ActivityInjector.current;
            ActivityInjector.current = null;
            Context context = app.getApplicationContext();
            AnalyticsReporter me = new AnalyticsReporter();
            // The instance is published before its fields are filled, so a nested getInstance call
            // made during the Firebase lookups below returns this same object instead of building
            // a second one.
            AnalyticsReporter.instance = me;
            me.context = context;
            // If the preference is false, analytics and crashlytics stay null, and that null is
            // what turns both reporting methods into no-ops.
            if (PreferenceStore.getInstance(context).getBoolean(R.string.preference_analytics, true)) {
                me.analytics = FirebaseAnalytics.getInstance(context);

                // The crash-reporting service is fetched from the component container; its absence
                // is treated as fatal, not as "reporting off".
                ServiceHolder holder = ComponentContainer.getInstance().get(ServiceHolder.class);
                if (holder == null) {
                    throw new NullPointerException(
                            "FirebaseCrashlytics component is not present.");
                }
                me.crashlytics = holder;
            }
            ActivityInjector.current = previous;
        }
        return instance;
    }

    /**
     * Reports an exception to crash reporting, if it is enabled.
     */
    public void recordException(Exception t) {
        // crashlytics is held as Object and cast here; null means crash reporting was never wired.
        ServiceHolder holder = (ServiceHolder) crashlytics;
        if (holder != null) {
            Map map = Collections.EMPTY_MAP;
            CrashReporterCore core = holder.core;
            // Recording is handed to the submit method of the core's common worker as an
            // ExceptionRecordTask, rather than being done inline on the caller's thread.
            core.workers.common.submit(new ExceptionRecordTask(core, t));
        }
    }

    /**
     * Logs an analytics event, if analytics is enabled.
     */
    public void logEvent(@StringRes int eventTypeRes, @StringRes int eventNameRes) {
        // Both resources are resolved even when analytics is off, so invalid ids throw in either
        // case.
        String eventType = ((Context) context).getString(eventTypeRes);
        String eventName = ((Context) context).getString(eventNameRes);
        Bundle params = new Bundle();
        // The event type becomes the logged event name, and the resolved event name travels as the
        // "event" parameter. For example, type "map" and name "zoom" log event "map" with
        // event=zoom.
        params.putString("event", eventName);

        FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) this.analytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.a.zzy(eventType, params);
        }
    }

    /**
     * Filled once by getInstance; the three fields below are typed Object and cast where used.
     */
    public static AnalyticsReporter instance;
    public Object context;
    public Object analytics;
    public Object crashlytics;
}
