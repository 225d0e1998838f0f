/*
 * Activity-recognition operation that requests updates: doExecute validates the stored intent and
 * interval, passes them with a true flag to the bound service's zzh, and then reports success.
 */
package app.location;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.location.zzg;
import com.google.android.gms.internal.location.zzv;

public final class RequestActivityUpdatesOp extends ActivityRecognitionApiMethod {

    public final long detectionIntervalMillis;
    public final PendingIntent pendingIntent;

    public RequestActivityUpdatesOp(GoogleApiClient googleApiClient, long detectionIntervalMillis, PendingIntent pendingIntent) {
        super(googleApiClient);
        this.detectionIntervalMillis = detectionIntervalMillis;
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {

        BaseGmsClient client = (zzg) anyClient;
        PendingIntent intent = pendingIntent;
        // A null intent fails here with NullPointerException before any remote call.
        Preconditions.checkNotNull(intent);
        long timeInterval = detectionIntervalMillis;
        // Zero is accepted, and any negative interval, such as -1, throws
        // IllegalArgumentException.
        Preconditions.checkArgument(timeInterval >= 0, "detectionIntervalMillis must be >= 0");
        ((zzv) client.getService()).zzh(timeInterval, true, intent);
        // Success is set only after zzh returns; a RemoteException from zzh propagates and skips
        // this line.
        this.setResult(Status.RESULT_SUCCESS);
    }
}
