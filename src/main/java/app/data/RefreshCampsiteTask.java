/*
 * Task that runs fetchCampsiteCached for one campsite name, which posts the campsite only when the
 * response reached the network; any Throwable goes to the default uncaught exception handler.
 */
package app.data;

import background.Analytics;

public final class RefreshCampsiteTask extends Analytics.Task {

  public final CampsiteRepositoryImpl repository;
  public final String campsiteName;

  public RefreshCampsiteTask(final CampsiteRepositoryImpl repository, final String campsiteName) {
    super("", "", 0);
    this.repository = repository;
    this.campsiteName = campsiteName;
  }

  @Override
  public final void run() {
    try {
      CampsiteRepositoryImpl.fetchCampsiteCached(repository, campsiteName);
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
