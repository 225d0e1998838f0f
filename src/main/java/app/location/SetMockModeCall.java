/*
 * Turns mock mode on or off by choosing between two service methods based on the enable flag.
 */
package app.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.location.zzbb;
import com.google.android.gms.internal.location.zzdz;

public final class SetMockModeCall extends LocationApiMethodImpl {
    public final boolean enable;

    public SetMockModeCall(GoogleApiClient apiClient, boolean enabled) {
        super(apiClient);
        this.enable = enabled;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        zzdz service = (zzdz)anyClient;
        // true calls zzy and false calls zzz. Each branch builds its own task source, so one
        // execution creates exactly one.
        if (enable) {
            service.zzy(zzbb.a(this));
        } else {
            service.zzz(zzbb.a(this));
        }
    }
}
