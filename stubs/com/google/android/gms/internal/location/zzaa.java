// Stand-in for a Play services internal: callback of a location settings check.
package com.google.android.gms.internal.location;

import com.google.android.gms.location.LocationSettingsResult;

public abstract class zzaa {
    public abstract void zzb(LocationSettingsResult result);
}
