/*
 * Rebuilds the DOC track layer when the map is ready. The map is wiped, each track gets a tagged
 * marker with the same inflated icon, and the activity's marker map is filled in. The previously
 * selected track is re-selected only after every marker exists, so selectTrack can find its
 * marker.
 */
package app.trackmap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import android.view.View;

import java.util.List;

import nz.co.lanmefen.topo.track.doc.model.DocTrack;

/**
 * Kind 0 puts one marker per DOC track on the map, keyed by track in markersById, then hides the
 * progress bar and shows the search panel. A track still selected (restored "key") is selected
 * again.
 */
public final class TracksMapCallback implements OnMapReadyCallback
{
  public final int kind;
  public final TrackMapActivity activity;
  public final List<DocTrack> tracks;

  public TracksMapCallback( int kind, TrackMapActivity activity, List<DocTrack> tracks )
  {
    this.kind = kind;
    this.activity = activity;
    this.tracks = tracks;
  }

  @Override
  public final void onMapReady( GoogleMap map )
  {
    TrackMapActivity activity = this.activity;
    // The markers of an earlier list go, so a refreshed list is not drawn twice.
    map.clear();
    // Cleared because map.clear() removed the marker this field pointed to.
    activity.selectedMarker = null;
    DocTrack selected = null;
    for( DocTrack track : tracks )
    {
      Marker marker = map.addMarker( new MarkerOptions().position( track.getLatLng() )
        .icon( activity.mapHelper.createIconFromLayout( 2131558574, 2131230907 ) ) );
      marker.setTag( track );
      activity.markersById.put( track, marker );
      // getId() is compared with equals, so a null selectedTrackId matches nothing. If two tracks
      // share the id, the last one in the list wins.
      if( track.getId().equals( activity.selectedTrackId ) )
      {
        selected = track;
      }
    }
    activity.progressBar.setVisibility( View.GONE );
    activity.panel.setVisibility( View.VISIBLE );
    if( selected != null )
    {
      // Runs after the progress bar and panel are switched, so the selection shows on a visible
      // panel.
      activity.selectTrack( selected );
    }
  }
}
