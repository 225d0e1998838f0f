/*
 * Pending-result operation on the location API that submits a list of requests: doExecute converts
 * the list with zzem.zza and passes it to the client's zzF, together with a callback built from
 * this operation.
 */
package app.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.location.zzcr;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.internal.location.zzem;

import java.util.List;

public final class ActivityTransitionsRequestOp extends LocationApiMethod {

    public final List requests;

    public ActivityTransitionsRequestOp(GoogleApiClient googleApiClient, List requests) {
        super(googleApiClient);
        this.requests = requests;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        // The list is converted as stored, with no null or empty check at this point.
        zzem request = com.google.android.gms.internal.location.zzem.zza(this.requests);
        ((zzdz) anyClient).zzF(request, zzcr.a(this));
    }
}
