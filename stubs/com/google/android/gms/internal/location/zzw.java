// Stand-in for a Play services internal: a callback given a status and the location availability.
package com.google.android.gms.internal.location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationAvailability;

public abstract class zzw {
    public abstract void zzb(Status status, LocationAvailability availability);
}
