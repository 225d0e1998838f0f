/*
 * Activity-recognition operation that passes the stored PendingIntent to the client's zzp and then
 * reports success.
 */
package app.location;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.location.zzg;

public final class RemoveActivityUpdatesOp extends ActivityRecognitionApiMethod {

    public final PendingIntent pendingIntent;

    public RemoveActivityUpdatesOp(GoogleApiClient googleApiClient, PendingIntent pendingIntent) {
        super(googleApiClient);
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        ((zzg) anyClient).zzp(pendingIntent);
        // Success is reported as soon as zzp returns; if zzp throws a RemoteException, that
        // exception propagates first and this line is never reached.
        this.setResult(Status.RESULT_SUCCESS);
    }
}
