/*
 * Task that runs loadCampsites for one repository: the cached list first, then a queued network
 * refresh; any Throwable goes to the default uncaught exception handler.
 */
package app.data;

import background.Analytics;

public final class FetchCampsitesTask extends Analytics.Task {

  public final CampsiteRepositoryImpl repository;

  public FetchCampsitesTask(CampsiteRepositoryImpl repository) {
    super("", "", 0);
    this.repository = repository;
  }

  @Override
  public final void run() {
    try {
      CampsiteRepositoryImpl.loadCampsites(repository);
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
