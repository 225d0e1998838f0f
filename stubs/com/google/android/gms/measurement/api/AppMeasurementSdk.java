// Stand-in for Firebase analytics' measurement SDK: records the events it is given, in memory and in the log.
package com.google.android.gms.measurement.api;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppMeasurementSdk {
    /** Every event logged so far, as "origin/name {params}". */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public void logEvent(String origin, String name, Bundle params) {
        String event = origin + "/" + name + " " + (params == null ? "{}" : params.toString());
        events.add(event);
        Log.i("FA", "Logging event: " + event);
    }

    /** The event call FirebaseAnalytics makes: origin "app". */
    public void zzy(String name, Bundle params) { logEvent("app", name, params); }
}
