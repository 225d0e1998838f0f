// Stand-in for a Play services internal: the location listener callback (new fix, removal).
package com.google.android.gms.location;

public abstract class zzy {
    public abstract void zzd(android.location.Location location);
    public abstract void zze();
}
