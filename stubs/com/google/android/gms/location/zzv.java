// Stand-in for a Play services internal: the location callback (result, availability, removal).
package com.google.android.gms.location;

import android.os.RemoteException;

public abstract class zzv {
    public abstract void zzd(LocationResult result) throws RemoteException;
    public abstract void zze(LocationAvailability availability) throws RemoteException;
    public abstract void zzf();
}
