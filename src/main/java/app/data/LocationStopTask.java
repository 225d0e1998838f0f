/*
 * Task that calls stopUpdates on the given LocationService and passes any Throwable to the default
 * uncaught exception handler.
 */
package app.data;

import background.Analytics;

public final class LocationStopTask extends Analytics.Task {
  public final LocationService tracker;

  public LocationStopTask(LocationService tracker) {
    super("location-stop", "", 2000);
    this.tracker = tracker;
  }

  @Override
  public final void run() {
    try {
      tracker.stopUpdates();
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
