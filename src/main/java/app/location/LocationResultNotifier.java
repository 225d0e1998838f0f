/*
 * Delivers one LocationResult to a LocationCallback through ListenerHolder. Failed notifications
 * are ignored.
 */
package app.location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

public final class LocationResultNotifier implements ListenerHolder.Notifier {
    public final LocationResult result;

    public LocationResultNotifier(LocationResult result) {
        this.result = result;
    }

    @Override
    public final void notifyListener(Object l) {
        ((LocationCallback)l).onLocationResult(result);
    }

    @Override
    public final void onNotifyListenerFailed() {
    }
}
