/*
 * Issues zzw for one LocationCallback. The call passes a listener key, the flag true, and a task
 * source from zzbb.a(this) that completes this call.
 */
package app.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.internal.location.zzbb;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.location.LocationCallback;

public final class RegisterLocationCallbackCall extends LocationApiMethodImpl {
    public final LocationCallback callback;

    public RegisterLocationCallbackCall(GoogleApiClient apiClient, LocationCallback callback) {
        super(apiClient);
        this.callback = callback;
    }

    /**
     * The key is built from the callback object and the tag "LocationCallback", so the same
     * callback object yields the same key each time.
     */
    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        ((zzdz)anyClient).zzw(ListenerHolders.createListenerKey(callback, "LocationCallback"), true, zzbb.a(this));
    }
}
