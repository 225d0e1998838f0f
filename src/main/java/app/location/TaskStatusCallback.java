/*
 * Callback that completes a task from the status of a zzl result and passes the zze signal on to
 * the LocationCallbackForwarder's zzf.
 */
package app.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.location.zzl;
import com.google.android.gms.internal.location.zzq;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskStatusCallback extends zzq {

    public final TaskCompletionSource taskSource;
    public final LocationCallbackForwarder holder;

    public TaskStatusCallback(TaskCompletionSource taskSource, LocationCallbackForwarder holder) {
        this.taskSource = taskSource;
        this.holder = holder;
    }

    @Override
    public final void zzd(zzl result) {
        Status status = result.getStatus();
        // On success the task gets a null result; on failure it gets an ApiException with the
        // status.
        TaskUtil.setResultOrApiException(status, taskSource);
    }

    @Override
    public final void zze() throws RemoteException {
        // A RemoteException from zzf propagates to the caller.
        holder.zzf();
    }
}
