// Stand-in for a Play services internal: the location service's calls (activity recognition, settings check).
package com.google.android.gms.internal.location;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SleepSegmentRequest;
import com.google.android.gms.location.zzb;

public interface zzv {
    void zzh(long detectionIntervalMillis, boolean trigger, PendingIntent callbackIntent) throws RemoteException;
    void zzi(zzb request, PendingIntent callbackIntent, IStatusCallback callback) throws RemoteException;
    void zzj(ActivityTransitionRequest request, PendingIntent callbackIntent, IStatusCallback callback) throws RemoteException;
    void zzk(PendingIntent callbackIntent, IStatusCallback callback) throws RemoteException;
    void zzm(PendingIntent callbackIntent, SleepSegmentRequest request, IStatusCallback callback) throws RemoteException;
    void zzn(PendingIntent callbackIntent, IStatusCallback callback) throws RemoteException;
    void zzD(LocationSettingsRequest request, zzaa callback, String packageName) throws RemoteException;
}
