/*
 * Posts one snackbar message from whatever thread runs it: run moves to the UI thread and shows
 * the message in the activity's root view. Nothing else is touched, so the track is left as it is.
 */
package O2;

import app.trackmap.TrackMapActivity;

/**
 * Runs when a saved DOC track's elevations have not come within 10 s (any result cancels it): the
 * track is saved, its elevations are not.
 */
public final class ElevationTimeoutHandler implements Runnable
{
  public final TrackMapActivity activity;
  public final int kind;

  public ElevationTimeoutHandler( TrackMapActivity activity, int kind )
  {
    this.activity = activity;
    this.kind = kind;
  }

  @Override
  public final void run()
  {
    final TrackMapActivity activity = this.activity;
    // The snackbar touches views, which only the UI thread may do; runOnUiThread runs the block at
    // once when already on that thread.
    activity.runOnUiThread( new Runnable()
    {
      @Override
      public void run()
      {
        activity.snackbarHolder.showMessage( 2131951813, activity.rootView );
      }
    } );
  }
}
