/*
 * Passes one Location to the service through zzA, together with a task source from zzbb.a(this)
 * that completes this call when the service replies.
 */
package app.location;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.location.zzbb;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SetMockLocationCall extends LocationApiMethodImpl {
    public final Location location;

    public SetMockLocationCall(GoogleApiClient apiClient, Location location) {
        super(apiClient);
        this.location = location;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        zzdz service = (zzdz)anyClient;

        TaskCompletionSource taskSource = zzbb.a(this);
        // The location stored at construction is the one sent.
        service.zzA(this.location, taskSource);
    }
}
