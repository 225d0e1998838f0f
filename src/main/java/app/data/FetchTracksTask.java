/*
 * Task that runs fetchTracksOnline, which posts FETCHING and then FETCHED or ERROR; any Throwable
 * goes to the default uncaught exception handler.
 */
package app.data;

import background.Analytics;

public final class FetchTracksTask extends Analytics.Task {

  public final TrackRepositoryImpl repository;

  public FetchTracksTask(TrackRepositoryImpl repository) {
    super("", "", 0);
    this.repository = repository;
  }

  @Override
  public final void run() {
    try {
      TrackRepositoryImpl.fetchTracksOnline(repository);
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
