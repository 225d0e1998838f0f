/*
 * Pending-result operation that checks location settings: doExecute forwards the stored request to
 * the bound service, and a LocationSettingsResultCallback hands the service's answer back to this
 * call's setResult.
 */
package app.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.location.zzbi;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.internal.location.zzv;
import com.google.android.gms.location.LocationSettingsRequest;

public final class LocationSettingsCall extends LocationSettingsApiMethod {

    public final LocationSettingsRequest settingsRequest;

    public LocationSettingsCall(GoogleApiClient apiClient,
                                LocationSettingsRequest locationSettingsRequest) {
        super(zzbi.zzb, apiClient);
        this.settingsRequest = locationSettingsRequest;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        LocationSettingsRequest request = settingsRequest;
        boolean hasRequest = true;
        // A null request sets the flag to false, so checkArgument throws IllegalArgumentException
        // before the service is contacted.
        if (request == null) {
            hasRequest = false;
        }
        BaseGmsClient client = (zzdz) anyClient;

        // The callback keeps a reference to this call, and the third argument is passed as null.
        Preconditions.checkArgument(hasRequest, "locationSettingsRequest can't be null");
        ((zzv) client.getService()).zzD(request, new LocationSettingsResultCallback(this), null);
    }
}
