// Stand-in for a Play services internal (certificate-hash holder interface): hash code and wrapped bytes.
package com.google.android.gms.common.internal;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface zzaa {
    int zzc() throws RemoteException;
    IObjectWrapper zzd() throws RemoteException;
}
