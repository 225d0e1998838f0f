/*
 * Service callback that delivers a LocationSettingsResult to the LocationSettingsCall that created
 * it, completing that call's pending result through its setResult.
 */
package app.location;

import com.google.android.gms.internal.location.zzaa;
import com.google.android.gms.location.LocationSettingsResult;

public final class LocationSettingsResultCallback extends zzaa {

    public final LocationSettingsCall settingsCall;

    public LocationSettingsResultCallback(LocationSettingsCall settingsCall) {
        this.settingsCall = settingsCall;
    }

    @Override
    public final void zzb(LocationSettingsResult result) {
        settingsCall.setResult(result);
    }

}
