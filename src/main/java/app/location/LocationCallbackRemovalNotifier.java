/*
 * Runs on a LocationCallback when a LocationCallbackForwarder is being removed. It calls zzc on
 * the forwarder's holder provider; the callback itself is only cast and never called.
 */
package app.location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationCallback;

public final class LocationCallbackRemovalNotifier implements ListenerHolder.Notifier {
    public final LocationCallbackForwarder callbackForwarder;

    public LocationCallbackRemovalNotifier(LocationCallbackForwarder forwarder) {
        callbackForwarder = forwarder;
    }

    @Override
    public final void notifyListener(Object listener) {
        LocationCallback locationCallback = (LocationCallback)listener;
        callbackForwarder.holderProvider.zzc();
    }

    @Override
    public final void onNotifyListenerFailed() {
    }
}
