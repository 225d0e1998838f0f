/*
 * Starts and stops high-accuracy fused location updates and keeps the recent fixes that the
 * callback appends. It posts START or STOP on the event bus. The running flag makes starts and
 * stops alternate, and getLastLocation reads the newest kept fix.
 */
package app.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

import background.Analytics;
import app.map2.AnalyticsReporter;
import app.events.TrackingState;

public class LocationTracker {

  public static final int NONE = 0;

  public Context context;
  public LocationUpdateCallback locationCallback;

  public final AtomicBoolean running = new AtomicBoolean(false);
  public final LinkedList<Location> recentLocations = new LinkedList<>();

  public app.events.EventBusHelper statusReporter;
  public AnalyticsReporter config;

  public final Location getLastLocation() {
    final var rl = recentLocations;
    // Null until the first fix after a start, and again after a stop, since both clear the list.
    return rl.isEmpty() ? null : rl.getLast();
  }

  @SuppressLint({"MissingPermission", "VisibleForTests"})
  public final void startUpdates() {
    Analytics.cancelAll("location-stop", false);
    // compareAndSet makes a second start while running a no-op, so the callback is registered once
    // per run.
    if (running.compareAndSet(false, true)) {
      recentLocations.clear();
      // Asks for a fix every 10 s, accepts fixes as often as every 5 s, and waits for an accurate
      // first fix.
      final var request = new LocationRequest.Builder(
          LocationRequest.PRIORITY_HIGH_ACCURACY, 10000)
          .setMinUpdateIntervalMillis(5000)
          .setWaitForAccurateLocation(true).build();
      LocationServices.getFusedLocationProviderClient(context)
          .requestLocationUpdates(request, locationCallback, Looper.myLooper());
      app.events.EventBusHelper.post(TrackingState.START);
    }
  }

  public void stopUpdates() {
    // Only a running tracker unregisters; a repeated stop changes nothing and posts no second
    // STOP.
    if (running.compareAndSet(true, false)) {
      LocationServices.getFusedLocationProviderClient(context)
          .removeLocationUpdates(locationCallback);
      recentLocations.clear();
      app.events.EventBusHelper.post(TrackingState.STOP);
    }
  }
}
