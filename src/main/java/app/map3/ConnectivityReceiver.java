/*
 * Broadcast receiver that compares the current connection state, read through the host's
 * iconHelper, with the host's online field. Only an offline-to-online change asks the map fragment
 * for the map with a MapReadyInitializer; the field is then updated either way.
 */
package app.map3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Network changes: when the device comes back online the tile layers are rebuilt, so tiles that
 * could not be fetched offline are asked for again.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {

    public final MapActivity host;

    public ConnectivityReceiver(MapActivity host) {
        this.host = host;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean online = host.iconHelper.isConnected();
        // Repeated broadcasts while online do nothing, because host.online is already true.
        if (online && !host.online) {
            host.mapFragment.getMapAsync(new MapReadyInitializer(host));
        }
        // Stored on every broadcast, going offline included, so the next change back online is
        // seen as a transition.
        host.online = online;
    }
}
