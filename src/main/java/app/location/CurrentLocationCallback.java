/*
 * Location callback that answers a single current-location request: the first result's last
 * location completes the task, and the callback then passes its own listener key to the client's
 * zzw.
 */
package app.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class CurrentLocationCallback extends LocationCallback {

    public final TaskCompletionSource taskSource;
    public final zzdz client;

    public CurrentLocationCallback(zzdz locationClient, TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
        this.client = locationClient;
    }


    @Override
    public final void onLocationResult(LocationResult result) {
        // trySetResult does nothing when the task is already complete, so a later result can
        // neither overwrite the first one nor throw.
        taskSource.trySetResult(result.getLastLocation());

        try {
            // The key pairs this instance with "GetCurrentLocation". The fresh task source is
            // never observed, and a RemoteException is swallowed so the location already delivered
            // stands.
            client.zzw(ListenerHolders.createListenerKey(this, "GetCurrentLocation"), false, new TaskCompletionSource());
        } catch (RemoteException ignored) {
        }

    }
}
