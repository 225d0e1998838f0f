/*
 * Issues zzx for a PendingIntent, passing a task source from zzbb.a(this) and null as the third
 * argument.
 */
package app.location;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.location.zzbb;
import com.google.android.gms.internal.location.zzdz;

public final class RemoveLocationUpdatesPendingIntentCall extends LocationApiMethodImpl {
    public final PendingIntent pendingIntent;

    public RemoveLocationUpdatesPendingIntentCall(GoogleApiClient apiClient, PendingIntent pendingIntent) {
        super(apiClient);
        this.pendingIntent = pendingIntent;
    }

    /**
     * The task source links the service's reply to this call's result.
     */
    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        ((zzdz)anyClient).zzx(pendingIntent, zzbb.a(this), null);
    }
}
