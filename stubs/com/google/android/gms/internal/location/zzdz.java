// Stand-in for a Play services internal: the fused location client's calls. Listeners and intents are kept
// by key; each call completes its task with success (mock mode and flush have nothing to do here).
package com.google.android.gms.internal.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.LinkedHashMap;
import java.util.Map;

public class zzdz extends BaseGmsClient<zzv> implements Api.Client {
    public final Context context;
    /**
     * Registrations and requests are only recorded; nothing here ever delivers a location to a
     * listener or intent, as Play services does for each request.
     */
    public final Map<Object, Object> registrations = new LinkedHashMap<>();
    public final Map<Object, LocationRequest> requests = new LinkedHashMap<>();
    public Location mockLocation;
    public boolean mockMode;

    public zzdz(Context context) {
        super(new LocalLocationService());
        this.context = context;
    }

    public void zzs(zzdr listener, LocationRequest request, TaskCompletionSource source) throws RemoteException { register(listener.zza().getListenerKey(), listener, request, source); }
    public void zzt(zzdr listener, LocationRequest request, TaskCompletionSource source) throws RemoteException { register(listener.zza().getListenerKey(), listener, request, source); }
    public void zzu(PendingIntent intent, LocationRequest request, TaskCompletionSource source) throws RemoteException { register(intent, intent, request, source); }

    public void zzv(ListenerHolder.ListenerKey key, boolean removeOnly, TaskCompletionSource source) throws RemoteException { unregister(key, source); }
    public void zzw(ListenerHolder.ListenerKey key, boolean removeOnly, TaskCompletionSource source) throws RemoteException { unregister(key, source); }
    public void zzx(PendingIntent intent, TaskCompletionSource source, Object unused) throws RemoteException { unregister(intent, source); }

    public void zzy(TaskCompletionSource source) throws RemoteException { mockMode = true; source.trySetResult(null); }
    public void zzz(TaskCompletionSource source) throws RemoteException { mockMode = false; source.trySetResult(null); }

    public void zzA(Location location, TaskCompletionSource source) throws RemoteException {
        if (!mockMode) {
            source.trySetException(new SecurityException("Not in mock mode"));
            return;
        }
        // The mock location is only stored; Play services reports it to location listeners as the
        // current location.
        mockLocation = location;
        source.trySetResult(null);
    }

    public void zzB(TaskCompletionSource source) throws RemoteException { source.trySetResult(null); }

    public void zzE(GeofencingRequest request, PendingIntent intent, TaskCompletionSource source) throws RemoteException { register(intent, request, null, source); }

    public void zzF(zzem request, TaskCompletionSource source) throws RemoteException { source.trySetResult(null); }

    private void register(Object key, Object target, LocationRequest request, TaskCompletionSource source) {
        registrations.put(key, target);
        if (request != null) requests.put(key, request);
        source.trySetResult(null);
    }

    private void unregister(Object key, TaskCompletionSource source) {
        registrations.remove(key);
        requests.remove(key);
        source.trySetResult(null);
    }
}
