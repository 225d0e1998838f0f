/*
 * Runs DocTracksActivity_.filterTracks for one filter string as a background task built with the
 * name "filter", an empty string and 100L.
 */
package app.trackmap;

import nz.co.lanmefen.topo.track.doc.DocTracksActivity_;

public final class FilterTask extends background.Analytics.Task
{
  public final DocTracksActivity_ activity;
  public final String filter;

  public FilterTask( DocTracksActivity_ activity, String filter )
  {
    super( "filter", "", 100L );
    this.activity = activity;
    this.filter = filter;
  }

  @Override
  public final void run()
  {
    try
    {
      DocTracksActivity_.filterTracks( this.activity, this.filter );
    }
    catch( Throwable t )
    {
      Thread thread = Thread.currentThread();
      Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
      handler.uncaughtException( thread, t );
    }
  }
}
