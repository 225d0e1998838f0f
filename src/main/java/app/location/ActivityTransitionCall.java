/*
 * Plays two roles, depending on what its two fields hold. As a RemoteCall, accept checks that the
 * fields are an ActivityTransitionRequest and a PendingIntent, then sends them to the bound
 * service with a StatusCallback whose TaskResultHolder completes the caller's task. As a Provider,
 * get reads a Context from a ContextHolder in the first field and a Manager from a CallbackAdapter
 * in the second, and builds a LocationProvider from them. Only the role that matches the stored
 * objects can be used; the other role's casts throw ClassCastException.
 */
package app.location;

import android.app.PendingIntent;
import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.StatusCallback;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.location.zzaj;
import com.google.android.gms.internal.location.zzg;
import com.google.android.gms.internal.location.zzv;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.data.ContextHolder;
import app.inject.Provider;
import app.maps.lifecycle.CallbackAdapter;
import app.provider.LocationProvider;
import app.provider.Manager;

public final class ActivityTransitionCall implements RemoteCall, Provider {
    public final Object transitionRequest;
    public final Object pendingIntent;

    public ActivityTransitionCall(Object transitionRequest, Object pendingIntent) {
        this.transitionRequest = transitionRequest;
        this.pendingIntent = pendingIntent;
    }

    @Override
    public void accept(Object o, Object o2) throws RemoteException {
        TaskCompletionSource taskSource = (TaskCompletionSource) o2;
        BaseGmsClient client = (zzg) o;
        Api api = zzaj.zzb;
        TaskResultHolder resultHolder = new TaskResultHolder(taskSource);
        ActivityTransitionRequest activityTransitionRequest = (ActivityTransitionRequest) transitionRequest;
        // Both inputs are checked before the service call, so a null request or intent fails with
        // NullPointerException and no remote call is made.
        Preconditions.checkNotNull(activityTransitionRequest, "activityTransitionRequest must be specified.");
        PendingIntent pendingIntent = (PendingIntent) this.pendingIntent;
        Preconditions.checkNotNull(pendingIntent, "PendingIntent must be specified.");
        Preconditions.checkNotNull(resultHolder, "ResultHolder not provided.");
        // The service reports back through this callback, and its status reaches the task through
        // TaskResultHolder.setResult.
        StatusCallback statusCallback = new StatusCallback(resultHolder);
        ((zzv) client.getService()).zzj(activityTransitionRequest, pendingIntent, statusCallback);
    }

    @Override
    public Object get() {
        Context context = (Context) ((ContextHolder) this.transitionRequest).context;
        Object manager = ((CallbackAdapter) this.pendingIntent).get();
        // A new LocationProvider is built on every call.
        return new LocationProvider(context, (Manager) manager);
    }
}
