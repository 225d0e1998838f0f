/*
 * Delivers one LocationAvailability to a LocationCallback through ListenerHolder. Failed
 * notifications are ignored.
 */
package app.location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;

public final class LocationAvailabilityNotifier implements ListenerHolder.Notifier {
    public final LocationAvailability availability;

    public LocationAvailabilityNotifier(LocationAvailability availability) {
        this.availability = availability;
    }

    @Override
    public final void notifyListener(Object listener) {
        ((LocationCallback)listener).onLocationAvailability(availability);
    }

    @Override
    public final void onNotifyListenerFailed() {
    }
}
