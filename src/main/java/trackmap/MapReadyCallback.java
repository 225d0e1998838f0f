/*
 * Hooks map taps and marker taps to MapClickHandler and MarkerClickHandler once the GoogleMap is
 * ready, giving both the same DocTracksActivity_.
 */
package trackmap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import app.trackmap.MapClickHandler;
import app.trackmap.MarkerClickHandler;
import nz.co.lanmefen.topo.track.doc.DocTracksActivity_;

/**
 * First set-up of the DOC tracks map: a map tap drops the selection, a marker tap selects its
 * track.
 */
public final class MapReadyCallback implements OnMapReadyCallback
{
  public final DocTracksActivity_ activity;

  public MapReadyCallback( DocTracksActivity_ activity )
  {
    this.activity = activity;
  }

  @Override
  public final void onMapReady( GoogleMap map )
  {
    // Setting a listener replaces any listener set before it, so calling onMapReady twice still
    // leaves a single handler of each kind.
    map.setOnMapClickListener( new MapClickHandler( activity ) );
    map.setOnMarkerClickListener( new MarkerClickHandler( activity ) );
  }
}
