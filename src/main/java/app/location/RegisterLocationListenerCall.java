/*
 * Issues zzv for one LocationListener. The call passes a listener key built from the listener and
 * the tag "LocationListener", the flag true, and a task source from zzbb.a(this).
 */
package app.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.internal.location.zzbb;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.location.LocationListener;

public final class RegisterLocationListenerCall extends LocationApiMethodImpl {
    public final LocationListener listener;

    public RegisterLocationListenerCall(GoogleApiClient apiClient, LocationListener listener) {
        super(apiClient);
        this.listener = listener;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        ((zzdz)anyClient).zzv(ListenerHolders.createListenerKey(listener, "LocationListener"), true, zzbb.a(this));
    }
}
