/*
 * Builds the single location tracker used by the app and routes stopping of updates through the
 * Analytics executor. getInstance fills in the tracker's reporter, config, context and callback on
 * the first call and returns the same object afterwards.
 */
package app.data;

import android.content.Context;
import android.location.LocationManager;

import background.Analytics;
import app.location.ActivityInjector;
import app.map2.AnalyticsReporter;

public final class LocationService extends LocationTracker {

  public static LocationService instance;

  /**
   * Static bridge that the queued task uses to reach the inherited stop.
   */
  public static void doStopUpdates(LocationService service) {
    service.superStopUpdates();
  }

  public static LocationService getInstance(Context context) {
    if (LocationService.instance == null) {
      // ActivityInjector.current is cleared while the instance is built and restored afterwards.
      final var sc = ActivityInjector.current;
      //noinspection AssignmentUseCanBeEliminated
      ActivityInjector.current = null;
      // The singleton stores the application context rather than the caller's, since it outlives
      // any one caller.
      context = context.getApplicationContext();
      final var l = LocationService.instance = new LocationService();
      final var lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
      l.statusReporter = app.events.EventBusHelper.getInstance(context);
      l.config = AnalyticsReporter.getInstance(context);
      l.context = context;
      l.locationCallback = new LocationUpdateCallback(l);
      ActivityInjector.current = sc;
    }
    return LocationService.instance;
  }

  @Override
  public final void stopUpdates() {
    // The inherited stop runs through Analytics; calling this override there would only queue it
    // again.
    Analytics.execute(() -> LocationService.doStopUpdates(LocationService.this));
  }

  private void superStopUpdates() {
    super.stopUpdates();
  }
}
