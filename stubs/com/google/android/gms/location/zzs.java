// Stand-in for a Play services internal: the device orientation callback (new orientation, removal).
package com.google.android.gms.location;

public abstract class zzs {
    public abstract void zzd(DeviceOrientation orientation);
    public abstract void zze();
}
