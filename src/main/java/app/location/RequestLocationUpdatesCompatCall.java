/*
 * Performs the same work as RequestLocationUpdatesCall, but sends it to zzt instead of zzs. The
 * ListenerHolder is wrapped in a new ListenerHolderWrapper on each execution, and the request and
 * a task source from zzbb.a(this) go with it.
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

public final class RequestLocationUpdatesCompatCall extends LocationApiMethodImpl {
    public final ListenerHolder listenerHolder;
    public final LocationRequest locationRequest;

    public RequestLocationUpdatesCompatCall(GoogleApiClient apiClient, ListenerHolder listenerHolder, LocationRequest locationRequest) {
        super(apiClient);
        this.listenerHolder = listenerHolder;
        this.locationRequest = locationRequest;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        zzdz service = (zzdz) anyClient;

        ListenerHolderWrapper holderProvider = new ListenerHolderWrapper(listenerHolder);
        // The task source returned for this call is what finishes it once the service replies.
        TaskCompletionSource taskSource = zzbb.a(this);
        service.zzt(holderProvider, locationRequest, taskSource);
    }
}
