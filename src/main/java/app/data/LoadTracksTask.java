/*
 * Task that runs loadCachedTracks: cached tracks first, then a queued network refresh; any
 * Throwable goes to the default uncaught exception handler.
 */
package app.data;

import background.Analytics;

public final class LoadTracksTask extends Analytics.Task {

  public final TrackRepositoryImpl repository;

  public LoadTracksTask(TrackRepositoryImpl repository) {
    super("", "", 0);
    this.repository = repository;
  }

  @Override
  public final void run() {
    try {
      TrackRepositoryImpl.loadCachedTracks(repository);
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
