// Stand-in for Firebase Analytics: one instance per process whose recorder keeps the events in memory and the log.
package com.google.firebase.analytics;

import android.content.Context;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public final AppMeasurementSdk a = new AppMeasurementSdk();

    /**
     * The context is ignored here, unlike Firebase, which builds the first instance from it.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }
}
