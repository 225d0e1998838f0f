/*
 * Serves three callbacks on one owner object. A marker click selects the DocTrack stored in the
 * marker's tag. Edit completion requests the TrackEditActivity's map with a kind-0
 * MapReadyDispatcher. a() forwards a Bundle to the owner's field a.
 */
package app.trackmap;

import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import app.map.callback.MapReadyDispatcher;
import nz.co.lanmefen.topo.track.doc.DocTracksActivity_;
import nz.co.lanmefen.topo.track.doc.model.DocTrack;
import nz.co.lanmefen.topo.track.edit.TrackEditActivity;

public final class MarkerClickHandler implements GoogleMap.OnMarkerClickListener, TrackEditActivity.CompletionListener, X0.a_2
{
  public final Object owner;

  public MarkerClickHandler( Object owner )
  {
    this.owner = owner;
  }

  @Override
  public void a( Bundle bundle )
  {
    V0.b_2 eventHub = (V0.b_2)this.owner;
    eventHub.a.a( bundle );
  }

  @Override
  public void onComplete()
  {
    TrackEditActivity trackEditActivity = (TrackEditActivity)this.owner;
    MapReadyDispatcher binder = new MapReadyDispatcher( trackEditActivity, 0 );
    trackEditActivity.mapFragment.getMapAsync( binder );
  }

  @Override
  public boolean onMarkerClick( Marker marker )
  {
    int flag = TrackMapActivity.ORIGIN;
    Object tag = marker.getTag();
    ((DocTracksActivity_)this.owner).selectTrack( (DocTrack)tag );
    // Returning true consumes the click, so the map's default marker handling does not run.
    return true;
  }
}
