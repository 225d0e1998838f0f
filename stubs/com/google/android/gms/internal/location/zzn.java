// Stand-in for a Play services internal: a callback given a status and a boolean.
package com.google.android.gms.internal.location;

import com.google.android.gms.common.api.Status;

public abstract class zzn {
    public abstract void zzb(Status status, boolean value);
}
