/*
 * Base for pending-result operations bound to the location API zzbi.zzb, mirroring
 * ActivityRecognitionApiMethod: the failure result is the Status itself, and setResult(Object)
 * casts to Result so that the inherited typed overload runs instead of this method recursing.
 */
package app.location;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.internal.location.zzbi;

public abstract class LocationApiMethod extends BaseImplementation.ApiMethodImpl {

    public LocationApiMethod(GoogleApiClient googleApiClient) {
        super(zzbi.zzb, googleApiClient);
    }

    @Override
    public final Result createFailedResult(Status status) {
        return status;
    }

    @Override
    @KeepForSdk
    public final void setResult(Object result) {
        this.setResult((Result) result);
    }
}
