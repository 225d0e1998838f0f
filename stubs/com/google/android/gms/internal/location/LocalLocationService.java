// Stand-in for the Play services location process: keeps the PendingIntents registered for activity and
// sleep updates and answers each call with success; the settings check passes.
package com.google.android.gms.internal.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.SleepSegmentRequest;
import com.google.android.gms.location.zzb;

import java.util.LinkedHashSet;
import java.util.Set;

final class LocalLocationService implements zzv {
    /**
     * Intents are only recorded and nothing here ever sends one, whereas Play services delivers
     * detected activities, transitions and sleep segments to them.
     */
    final Set<PendingIntent> activityIntents = new LinkedHashSet<>();
    final Set<PendingIntent> transitionIntents = new LinkedHashSet<>();
    final Set<PendingIntent> sleepIntents = new LinkedHashSet<>();

    /**
     * The detection interval and trigger flag are ignored and no status is reported; Play services
     * paces detections by the interval.
     */
    @Override public void zzh(long detectionIntervalMillis, boolean trigger, PendingIntent callbackIntent) {
        activityIntents.add(callbackIntent);
    }
    @Override public void zzi(zzb request, PendingIntent callbackIntent, IStatusCallback callback) {
        activityIntents.add(callbackIntent);
        callback.onResult(Status.RESULT_SUCCESS);
    }
    @Override public void zzj(ActivityTransitionRequest request, PendingIntent callbackIntent, IStatusCallback callback) {
        transitionIntents.add(callbackIntent);
        callback.onResult(Status.RESULT_SUCCESS);
    }
    @Override public void zzk(PendingIntent callbackIntent, IStatusCallback callback) {
        transitionIntents.remove(callbackIntent);
        callback.onResult(Status.RESULT_SUCCESS);
    }
    @Override public void zzm(PendingIntent callbackIntent, SleepSegmentRequest request, IStatusCallback callback) {
        sleepIntents.add(callbackIntent);
        callback.onResult(Status.RESULT_SUCCESS);
    }
    @Override public void zzn(PendingIntent callbackIntent, IStatusCallback callback) {
        sleepIntents.remove(callbackIntent);
        callback.onResult(Status.RESULT_SUCCESS);
    }
    @Override public void zzD(LocationSettingsRequest request, zzaa callback, String packageName) {
        callback.zzb(new LocationSettingsResult(Status.RESULT_SUCCESS, new LocationSettingsStates()));
    }
}
