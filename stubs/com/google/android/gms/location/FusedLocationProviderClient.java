// Stand-in for Play services' fused location client (a device): hands on to Android's LocationManager, GPS provider.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Fixes come only from Android's GPS provider, with the request's minimum update interval as the
 * time between updates and no distance filter; the priority, the interval and the wait for an
 * accurate fix play no part, unlike Play services, whose fused provider picks its sources by the
 * request's priority.
 */
public class FusedLocationProviderClient {
    /** One LocationManager listener per callback, whichever client registered it. */
    private static final Map<LocationCallback, android.location.LocationListener> LISTENERS = new HashMap<>();

    private final LocationManager manager;

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        android.location.LocationListener listener = new android.location.LocationListener() {
            @Override public void onLocationChanged(Location location) { callback.onLocationResult(LocationResult.create(Collections.singletonList(location))); }
            @Override public void onProviderEnabled(String provider) { callback.onLocationAvailability(new LocationAvailability(true)); }
            @Override public void onProviderDisabled(String provider) { callback.onLocationAvailability(new LocationAvailability(false)); }
            @Override public void onStatusChanged(String provider, int status, Bundle extras) {}
        };
        try {
            synchronized (LISTENERS) {
                android.location.LocationListener old = LISTENERS.put(callback, listener);
                if (old != null) manager.removeUpdates(old);
            }
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getMinUpdateIntervalMillis(), 0f, listener,
                    looper != null ? looper : Looper.getMainLooper());
            done.setResult(null);
        } catch (SecurityException | IllegalArgumentException e) {
            synchronized (LISTENERS) { LISTENERS.remove(callback); }
            done.setException(e);
        }
        return done.getTask();
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        android.location.LocationListener listener;
        synchronized (LISTENERS) { listener = LISTENERS.remove(callback); }
        if (listener != null) manager.removeUpdates(listener);
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        done.setResult(null);
        return done.getTask();
    }
}
