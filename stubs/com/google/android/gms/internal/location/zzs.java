// Stand-in for a Play services internal: the geofencing callback (added, removed by ids, removed by intent).
package com.google.android.gms.internal.location;

import android.app.PendingIntent;

public abstract class zzs {
    public abstract void zzb(int statusCode, String[] geofenceRequestIds);
    public abstract void zzc(int statusCode, String[] geofenceRequestIds);
    public abstract void zzd(int statusCode, PendingIntent pendingIntent);
}
