/*
 * Serves as the shared base for location API calls, tied to zzbi.zzb. A failure is reported as the
 * Status itself, since Status implements Result.
 */
package app.location;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.internal.location.zzbi;

public abstract class LocationApiMethodImpl extends BaseImplementation.ApiMethodImpl {
    public LocationApiMethodImpl(GoogleApiClient apiClient) {
        super(zzbi.zzb, apiClient);
    }

    @Override
    public final Result createFailedResult(Status status) {
        return status;
    }

    @Override
    @KeepForSdk
    public final void setResult(Object obj) {
        // The cast throws ClassCastException for any argument that is not a Result; a Result is
        // passed to the typed overload.
        setResult((Result)obj);
    }
}
