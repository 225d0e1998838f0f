/*
 * RemoteCall that adds geofences: accept hands the stored GeofencingRequest and PendingIntent,
 * with the caller's task source, directly to the client's zzE.
 */
package app.location;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GeofenceAddCall implements RemoteCall {

    public final GeofencingRequest geofencingRequest;
    public final PendingIntent pendingIntent;

    public GeofenceAddCall(GeofencingRequest geofencingRequest, PendingIntent pendingIntent) {
        this.geofencingRequest = geofencingRequest;
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final void accept(Object o, Object o2) throws RemoteException {
        GeofencingRequest geofencingRequest = this.geofencingRequest;
        PendingIntent pendingIntent = this.pendingIntent;
        // No checks are made here; the request and intent reach zzE as given, and the task source
        // is passed on rather than completed in this class.
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) o2;
        ((zzdz) o).zzE(geofencingRequest, pendingIntent, taskCompletionSource);
    }
}
