/*
 * Delivers one Location to a LocationListener through ListenerHolder. Failed notifications are
 * ignored.
 */
package app.location;

import android.location.Location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationListener;

public final class LocationNotifier implements ListenerHolder.Notifier {
    public final Location location;

    public LocationNotifier(Location location) {
        this.location = location;
    }

    @Override
    public final void notifyListener(Object listener) {
        ((LocationListener)listener).onLocationChanged(location);
    }

    @Override
    public final void onNotifyListenerFailed() {
    }
}
