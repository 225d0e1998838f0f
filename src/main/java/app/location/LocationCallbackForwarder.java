/*
 * Relays location service callbacks to the ListenerHolder supplied by a zzdr. Each method calls
 * zza at delivery time, so a holder swapped in through zzb takes effect on the next delivery. zzd
 * delivers results, zze delivers availability, and zzf sends a removal notifier.
 */
package app.location;

import android.os.RemoteException;

import com.google.android.gms.internal.location.zzdr;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.zzv;

public final class LocationCallbackForwarder extends zzv {
    public final zzdr holderProvider;

    public LocationCallbackForwarder(zzdr holderProvider) {
        this.holderProvider = holderProvider;
    }

    @Override
    public final void zzd(LocationResult locationResult) throws RemoteException {
        holderProvider.zza().notifyListener(new LocationResultNotifier(locationResult));
    }

    @Override
    public final void zze(LocationAvailability locationAvailability) throws RemoteException {
        holderProvider.zza().notifyListener(new LocationAvailabilityNotifier(locationAvailability));
    }

    @Override
    public final void zzf() {
        // The notifier calls zzc on this forwarder's holderProvider; it never calls the callback.
        holderProvider.zza().notifyListener(new LocationCallbackRemovalNotifier(this));
    }
}
