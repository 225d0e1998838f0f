// Stand-in for a Firebase analytics-connector internal: relays Crashlytics-origin events to a dispatcher.
package app.measurement;

import com.google.android.gms.measurement.api.AppMeasurementSdk;


public final class ClxEventRelay {
    public final AppMeasurementSdk sdk;
    public final Object dispatcher;

    public ClxEventRelay(AppMeasurementSdk sdk, Object dispatcher) {
        this.sdk = sdk;
        this.dispatcher = dispatcher;
    }
}
