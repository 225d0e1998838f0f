// Stand-in for a Play services internal: an activity recognition request (its detection interval).
package com.google.android.gms.location;

public final class zzb {
    public final long intervalMillis;

    public zzb(long intervalMillis) { this.intervalMillis = intervalMillis; }
}
