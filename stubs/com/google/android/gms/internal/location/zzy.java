// Stand-in for a Play services internal: a callback given a status and a location.
package com.google.android.gms.internal.location;

import android.location.Location;

import com.google.android.gms.common.api.Status;

public abstract class zzy {
    public abstract void zzb(Status status, Location location);
}
