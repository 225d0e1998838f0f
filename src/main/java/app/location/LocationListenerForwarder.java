/*
 * Relays Location updates and zze removal signals to the ListenerHolder that the zzdr currently
 * returns, which zza reads at each call.
 */
package app.location;

import android.location.Location;

import com.google.android.gms.internal.location.zzdr;
import com.google.android.gms.location.zzy;

public final class LocationListenerForwarder extends zzy {
    public final zzdr holderProvider;

    public LocationListenerForwarder(zzdr holderProvider) {
        this.holderProvider = holderProvider;
    }

    @Override
    public final void zzd(Location location) {
        holderProvider.zza().notifyListener(new LocationNotifier(location));
    }

    @Override
    public final void zze() {
        holderProvider.zza().notifyListener(new LocationListenerRemovalNotifier(this));
    }
}
