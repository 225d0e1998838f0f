/*
 * Requests location updates delivered through a ListenerHolder. Each execution wraps the holder in
 * a new ListenerHolderWrapper, which the service's forwarders read through zza. The call goes to
 * zzs with the request and a task source that completes this call.
 */
package app.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.internal.location.zzbb;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RequestLocationUpdatesCall extends LocationApiMethodImpl {
    public final ListenerHolder listenerHolder;
    public final LocationRequest locationRequest;

    public RequestLocationUpdatesCall(GoogleApiClient apiClient, ListenerHolder listenerHolder, LocationRequest locationRequest) {
        super(apiClient);
        this.listenerHolder = listenerHolder;
        this.locationRequest = locationRequest;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        zzdz service = (zzdz) anyClient;

        // A new wrapper per execution means a holder swap through zzb affects only this
        // execution's wrapper.
        ListenerHolderWrapper holderProvider = new ListenerHolderWrapper(listenerHolder);
        TaskCompletionSource taskSource = zzbb.a(this);
        service.zzs(holderProvider, locationRequest, taskSource);
    }
}
