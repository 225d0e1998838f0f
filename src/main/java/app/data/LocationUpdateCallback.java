/*
 * Receives fused location results for a LocationService, keeps its last four fixes and posts each
 * new fix on the event bus.
 */
package app.data;

import android.os.Build;

import androidx.annotation.NonNull;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.util.Objects;

public final class LocationUpdateCallback extends LocationCallback {

  public final LocationService service;

  public LocationUpdateCallback(LocationService service) {
    this.service = service;
  }

  @Override
  public final void onLocationResult(@NonNull LocationResult result) {
    final var location = result.getLastLocation();
    final var l = service;
    final var rl = l.recentLocations;
    // Only the result's last location is appended, even when the result batches several. Once a
    // fifth fix is added the oldest is dropped, so fixes 2 to 5 remain.
    rl.add(location);
    // keep only the most recent fixes
    if (rl.size() > 4) rl.removeFirst();
    // Vertical accuracy is read only on Android O and later, where Location provides it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      String.format("onLocation: has_h_acc=%b; h_acc=%f; has_v_acc=%b; v_acc=%f; ",
          location.hasAccuracy(), location.getAccuracy(),
          location.hasVerticalAccuracy(), location.getVerticalAccuracyMeters());
    } else {
      String.format("onLocation: has_h_acc=%b; h_acc=%f",
          location.hasAccuracy(), location.getAccuracy());
    }
    app.events.EventBusHelper.post(location);
  }

  @Override
  public final void onLocationAvailability(@NonNull LocationAvailability availability) {
    Objects.toString(availability);
  }

}
