/*
 * Runs one of three deferred actions chosen by kind, casting owner and payload to what that action
 * needs. Kind 0 builds a DocTrack's polylines, saves the segment list through the activity's
 * TrackManager and queues a TrackElevationTask on the background executor. Kind 1 and every other
 * kind pass owner and payload straight to a library method.
 */
package app.trackmap;

import android.app.Activity;
import android.util.Pair;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;

import java.util.List;

import nz.co.lanmefen.topo.track.doc.model.DocTrack;
import app.data.CachingElevationFetcher;
import app.data.TrackElevationTask;

public final class ActionRunnable implements Runnable
{
  public final int kind;
  public final Object owner;
  public final Object payload;

  public ActionRunnable( int kind, Object owner, Object payload )
  {
    this.kind = kind;
    this.owner = owner;
    this.payload = payload;
  }

  @Override
  public final void run()
  {
    switch( kind )
    {
      case 0:
      {
        TrackMapActivity trackMapActivity = (TrackMapActivity)owner;
        DocTrackRepository trackStore = trackMapActivity.trackStore;
        DocTrack docTrack = (DocTrack)payload;
        // buildPolylines returns a pair whose second element is the track's segment list, and that
        // same list is both cached and handed to the elevation task.
        Pair resolvedTrack = trackStore.buildPolylines( docTrack );
        trackMapActivity.cache.saveTrack( docTrack, (List)resolvedTrack.second );

        CachingElevationFetcher elevationFetcher = trackMapActivity.elevationFetcher;
        List segments = (List)resolvedTrack.second;
        // getClass() throws NullPointerException when the fetcher is unset, so no elevation task
        // is queued without one.
        elevationFetcher.getClass();
        background.Analytics.execute( new TrackElevationTask( elevationFetcher, docTrack, segments ) );
        return;
      }
      case 1:
        MaxFullscreenAdImpl.c( (MaxFullscreenAdImpl)owner, (String)payload );
        return;
      default:
        com.applovin.impl.mediation.h.c( (com.applovin.impl.mediation.h)owner, (Activity)payload );
        return;
    }
  }
}
