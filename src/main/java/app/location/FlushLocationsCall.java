/*
 * Asks the location service to flush locations by passing zzB a task source from zzbb.a(this),
 * which links completion back to this call.
 */
package app.location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.location.zzbb;
import com.google.android.gms.internal.location.zzdz;
import android.os.RemoteException;

public final class FlushLocationsCall extends LocationApiMethodImpl {
    public FlushLocationsCall(GoogleApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        ((zzdz)anyClient).zzB(zzbb.a(this));
    }
}
