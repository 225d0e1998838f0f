/*
 * Geofence callback that turns each reported status code into a Status through
 * GeofenceStatusCodes.zza, then completes the task with a null result on success or with an
 * ApiException otherwise.
 */
package app.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.location.zzs;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GeofenceStatusTaskCallback extends zzs {

    public final TaskCompletionSource taskSource;

    public GeofenceStatusTaskCallback(TaskCompletionSource taskSource) {
        this.taskSource = taskSource;
    }

    @Override
    public final void zzb(int statusCode, String[] ids) {
        Status status = new Status(GeofenceStatusCodes.zza(statusCode));
        TaskUtil.setResultOrApiException(status, taskSource);
    }

    @Override
    public final void zzc(int statusCode, String[] ids) {
        Status status = new Status(GeofenceStatusCodes.zza(statusCode));
        TaskUtil.setResultOrApiException(status, taskSource);
    }

    @Override
    public final void zzd(int statusCode, PendingIntent pendingIntent) {
        // Applies the same status mapping for the PendingIntent variant, and the intent is
        // dropped.
        Status status = new Status(GeofenceStatusCodes.zza(statusCode));
        TaskUtil.setResultOrApiException(status, taskSource);
    }
}
