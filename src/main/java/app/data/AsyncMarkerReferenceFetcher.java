/*
 * Sends marker reference lookups through Analytics.execute instead of running them on the caller's
 * thread. The inner task later calls the inherited fetchReference and passes any Throwable to the
 * default uncaught exception handler.
 */
package app.data;

import background.Analytics;

import nz.co.lanmefen.topo.marker.model.Marker;

public final class AsyncMarkerReferenceFetcher extends MarkerReferenceFetcher {
  public static AsyncMarkerReferenceFetcher instance;

  @Override
  public final void fetchReference(Marker marker) {
    Analytics.execute(new InjectedTask(marker));
  }

  /**
   * Non-static so that run can reach the outer instance's inherited fetchReference through
   * AsyncMarkerReferenceFetcher.super.
   */
  private final class InjectedTask extends Analytics.Task {
    final Marker marker;

    private InjectedTask(final Marker marker) {
      super("", "", 0);
      this.marker = marker;
    }

    @Override
    public void run() {
      try {
        AsyncMarkerReferenceFetcher.super.fetchReference(marker);
      } catch (Throwable e) {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
      }
    }
  }
}
