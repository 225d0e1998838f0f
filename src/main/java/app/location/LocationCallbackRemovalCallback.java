/*
 * Completes a task from a zzl status and relays zze to a LocationListenerForwarder.
 */
package app.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.location.zzl;
import com.google.android.gms.internal.location.zzq;
import com.google.android.gms.tasks.TaskCompletionSource;

final public class LocationCallbackRemovalCallback extends zzq {
    public final LocationListenerForwarder callback;
    public final TaskCompletionSource taskSource;

    public LocationCallbackRemovalCallback(TaskCompletionSource source, LocationListenerForwarder forwarder) {
        taskSource = source;
        callback = forwarder;
    }

    @Override
    public final void zzd(zzl result) {
        // This overload passes no result value, so success completes the task with a null result.
        TaskUtil.setResultOrApiException(result.getStatus(), taskSource);
    }

    @Override
    public final void zze() throws RemoteException {
        // The forwarder's zze posts a LocationListenerRemovalNotifier through its own holder.
        callback.zze();
    }
}
