/*
 * Task that fetches one campsite by name from the server, bypassing the cache, and reports through
 * events instead of a return value; any Throwable goes to the default uncaught exception handler.
 */
package app.data;

import background.Analytics;

public final class FetchCampsiteTask extends Analytics.Task {

  public final CampsiteRepositoryImpl repository;
  public final String campsiteName;

  public FetchCampsiteTask(final CampsiteRepositoryImpl repository, final String campsiteName) {
    super("", "", 0);
    this.repository = repository;
    this.campsiteName = campsiteName;
  }

  @Override
  public final void run() {
    try {
      CampsiteRepositoryImpl.fetchCampsiteFromServer(repository, campsiteName);
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
