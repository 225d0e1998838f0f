/*
 * Plays two roles through one field. As N1_2, a logs an "_err" event with origin "auto" and the
 * given params through the zzlw held in the field. As a RemoteCall, accept casts the same field to
 * PendingIntent, sends it to the bound service, and completes the caller's task through a
 * StatusCallback and a TaskResultHolder. Each role needs the field to hold its own type.
 */
package app.location;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.StatusCallback;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.location.zzaj;
import com.google.android.gms.internal.location.zzg;
import com.google.android.gms.internal.location.zzv;
import com.google.android.gms.measurement.internal.N1_2;
import com.google.android.gms.measurement.internal.zzlw;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RemoveIntentUpdatesCall implements RemoteCall, N1_2 {

    public final Object measurementService;

    public RemoveIntentUpdatesCall(Object measurementService) {
        this.measurementService = measurementService;
    }

    @Override
    public void a(String errorValue, String eventName, Bundle params) {

        // A non-empty errorValue is passed to zzQ together with params; a null or empty value uses
        // zzO, which takes no error value.
        if (!TextUtils.isEmpty(errorValue)) {
            ((zzlw) measurementService).zzQ("auto", "_err", params, errorValue);
        } else {
            ((zzlw) measurementService).zzO("auto", "_err", params);
        }
    }

    @Override
    public void accept(Object o, Object o2) throws RemoteException {
        TaskCompletionSource taskSource = (TaskCompletionSource) o2;
        BaseGmsClient client = (zzg) o;
        Api api = zzaj.zzb;
        TaskResultHolder resultHolder = new TaskResultHolder(taskSource);
        Preconditions.checkNotNull(resultHolder, "ResultHolder not provided.");
        // The callback's status reaches the task through TaskResultHolder.setResult.
        StatusCallback statusCallback = new StatusCallback(resultHolder);
        ((zzv) client.getService()).zzk((PendingIntent) measurementService, statusCallback);
    }
}
