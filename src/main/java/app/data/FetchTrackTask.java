/*
 * Task that runs refreshTrack for one track name, which posts FETCHING and then the track,
 * NOT_FOUND or ERROR; any Throwable goes to the default uncaught exception handler.
 */
package app.data;

import background.Analytics;

public final class FetchTrackTask extends Analytics.Task {

  public final TrackRepositoryImpl repository;
  public final String trackName;

  public FetchTrackTask(TrackRepositoryImpl repository, final String trackName) {
    super("", "", 0);
    this.repository = repository;
    this.trackName = trackName;
  }

  @Override
  public final void run() {
    try {
      TrackRepositoryImpl.refreshTrack(repository, trackName);
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
