// Stand-in for a Firebase analytics-connector internal: relays in-app-messaging events to a dispatcher.
package app.measurement;

import com.google.android.gms.measurement.api.AppMeasurementSdk;


public final class FiamEventRelay {
    public final AppMeasurementSdk sdk;
    public final Object dispatcher;

    public FiamEventRelay(AppMeasurementSdk sdk, Object dispatcher) {
        this.sdk = sdk;
        this.dispatcher = dispatcher;
    }
}
