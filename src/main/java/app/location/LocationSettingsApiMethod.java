/*
 * Base for pending-result operations whose result is a LocationSettingsResult; each subclass
 * constructor chooses the Api.
 */
package app.location;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.location.LocationSettingsResult;

public abstract class LocationSettingsApiMethod extends BaseImplementation.ApiMethodImpl {

    @Override
    public final Result createFailedResult(Status status) {
        // A failure is wrapped with null settings states so that callers still receive a
        // LocationSettingsResult holding the status.
        return new LocationSettingsResult(status, null);
    }

    @Override
    @KeepForSdk
    public final void setResult(Object result) {
        // The cast picks the inherited Result overload; without it this method would call itself.
        this.setResult((Result) result);
    }

    public LocationSettingsApiMethod(Api api, GoogleApiClient googleApiClient) {
        super(api, googleApiClient);
    }
}
