/*
 * Acts on a map once it is ready, in one of two ways chosen by kind. Kind 0 replaces the
 * TrackMapActivity's drawn route with one polyline per segment of the given DocTrack. It then
 * refits the camera to the track's bounds unless the current view already shows them closely
 * enough. Any other kind adds an elevation marker at a TrackEditAction's point in a
 * TrackEditActivity. The drawn lines stay in the activity's polylines list so that a later call or
 * clearSelection can remove them.
 */
package app.trackmap;

import android.content.Context;
import android.util.Pair;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.map2.MapHelper;
import nz.co.lanmefen.topo.track.doc.model.DocTrack;
import nz.co.lanmefen.topo.track.edit.TrackEditAction;
import nz.co.lanmefen.topo.track.edit.TrackEditActivity;
import nz.co.lanmefen.topo.track.model.LatLngEle;
import app.map3.BaseActivity;

public final class MapReadyCallback implements OnMapReadyCallback
{
  public final int kind;
  public final BaseActivity host;
  public final Object argument;

  public MapReadyCallback( BaseActivity host, Object argument, int kind )
  {
    this.kind = kind;
    this.host = host;
    this.argument = argument;
  }

  @Override
  public final void onMapReady( GoogleMap map )
  {
    Object arg = this.argument;
    BaseActivity host = this.host;
    switch( this.kind )
    {
      case 0:
      {
        TrackMapActivity trackMapActivity = (TrackMapActivity)host;
        // The old lines are removed from the map and the list is cleared first, so a new selection
        // never leaves the previous route drawn.
        ArrayList<Polyline> polylines = trackMapActivity.polylines;
        for( Polyline v : polylines )
        {
          v.remove();
        }
        polylines.clear();
        DocTrackRepository trackStore = trackMapActivity.trackStore;
        DocTrack docTrack = (DocTrack)arg;
        // Each inner list is one segment and gets its own PolylineOptions, so separate segments
        // are never joined by a line.
        Pair trackPayload = trackStore.buildPolylines( docTrack );
        Iterator<List<LatLngEle>> segIter = ((List<List<LatLngEle>>)(List)trackPayload.second).iterator();
        while( segIter.hasNext() != false )
        {
          List<LatLngEle> segment = segIter.next();
          Context ctx = trackMapActivity;
          // The 6 dp width and the Float.MAX_VALUE z-index draw the route above other map shapes.
          PolylineOptions opts = new PolylineOptions()
            .color( ContextCompat.getColor( ctx, 2131100844 ) )
            .width( trackMapActivity.dimens.dpToPx( 6 ) )
            .zIndex( Float.MAX_VALUE );
          Iterator<LatLngEle> ptIter = segment.iterator();
          while( ptIter.hasNext() != false )
          {
            LatLngEle vertex = ptIter.next();
            opts.add( vertex.getLatLng() );
          }
          polylines.add( map.addPolyline( opts ) );
        }
        // buildPolylines is called again here only for the pair's first element, the track's
        // LatLngBounds.
        Pair boundsPayload = trackMapActivity.trackStore.buildPolylines( docTrack );
        LatLngBounds bounds = (LatLngBounds)boundsPayload.first;
        float zoomFactor = trackMapActivity.mapHelper.computeZoom( bounds, trackMapActivity.mapFragment );
        // For example, with a fitted zoom of 14 and a current zoom of 12, the camera stays only if
        // the bounds are visible; a current zoom of 15 or 9 always refits.
        float channel = map.getCameraPosition().zoom;
        // Keep the camera when it is zoomed in enough and already shows the track
        if( !(channel > zoomFactor) && !(channel < 10.0F) )
        {
          MapHelper mapHelper = trackMapActivity.mapHelper;
          mapHelper.getClass();
          if( MapHelper.isBoundsVisible( bounds, map ) )
          {
            return;
          }
        }
        trackMapActivity.mapHelper.zoomToBoundsWhenReady( trackMapActivity.mapFragment, bounds, null );
        return;
      }
      default:
      {
        int flag = TrackEditActivity.NO_FLAGS;
        TrackEditActivity trackEditActivity = (TrackEditActivity)host;
        trackEditActivity.getClass();
        TrackEditAction action = (TrackEditAction)arg;
        trackEditActivity.addElevationMarker( map, action.point );
        return;
      }
    }
  }
}
