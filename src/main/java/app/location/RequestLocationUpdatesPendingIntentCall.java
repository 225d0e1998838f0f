/*
 * Requests location updates delivered through a PendingIntent, so no listener wrapper is built.
 * zzu receives the intent, the request and a task source from zzbb.a(this).
 */
package app.location;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.location.zzbb;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RequestLocationUpdatesPendingIntentCall extends LocationApiMethodImpl {
    public final PendingIntent pendingIntent;
    public final LocationRequest locationRequest;

    /**
     * The constructor takes the request before the intent, while the fields and the zzu call use
     * the reverse order.
     */
    public RequestLocationUpdatesPendingIntentCall(GoogleApiClient apiClient, LocationRequest locationRequest, PendingIntent pendingIntent) {
        super(apiClient);
        this.pendingIntent = pendingIntent;
        this.locationRequest = locationRequest;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        zzdz service = (zzdz) anyClient;

        TaskCompletionSource taskSource = zzbb.a(this);
        service.zzu(pendingIntent, locationRequest, taskSource);
    }
}
