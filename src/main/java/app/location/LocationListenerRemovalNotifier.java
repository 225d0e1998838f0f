/*
 * Runs on a LocationListener during removal. It casts the listener, throwing ClassCastException
 * for any other type, and calls zzc on the forwarder's holder provider.
 */
package app.location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationListener;

public final class LocationListenerRemovalNotifier implements ListenerHolder.Notifier {
    public final LocationListenerForwarder forwarder;

    public LocationListenerRemovalNotifier(LocationListenerForwarder forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public final void notifyListener(Object listener) {
        LocationListener locationListener = (LocationListener)listener;
        forwarder.holderProvider.zzc();
    }

    @Override
    public final void onNotifyListenerFailed() {
    }
}
