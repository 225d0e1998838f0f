// Stand-in for a Play services internal: a callback of a listener call and of the listener's removal.
package com.google.android.gms.internal.location;

import android.os.RemoteException;

public abstract class zzq {
    public abstract void zzd(zzl result);
    public abstract void zze() throws RemoteException;
}
