/*
 * Base for pending-result operations on ActivityRecognition.API: subclasses implement doExecute,
 * and both failures and successes are reported as a plain Status.
 */
package app.location;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.location.ActivityRecognition;

public abstract class ActivityRecognitionApiMethod extends BaseImplementation.ApiMethodImpl {

    public ActivityRecognitionApiMethod(GoogleApiClient googleApiClient) {
        super(ActivityRecognition.API, googleApiClient);
    }

    @Override
    public final Result createFailedResult(Status status) {
        // A Status is itself a Result, so a failure needs no wrapper object.
        return status;
    }

    @Override
    @KeepForSdk
    public final void setResult(Object result) {
        // The cast selects the inherited Result overload; without it the call would resolve back
        // to this method and recurse.
        this.setResult((Result) result);
    }
}
