/*
 * Map-ready callback that wipes the map, removes and forgets the fragment's tracked snapshot
 * polygons, then has the fragment rebuild settings, overlays and polygons through setupMap.
 */
package app.cache;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Polygon;

import java.util.ArrayList;
import java.util.Iterator;

public final class PolygonClearCallback implements OnMapReadyCallback {
   public final SnapshotMapFragment fragment;

   public PolygonClearCallback(final SnapshotMapFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onMapReady(final GoogleMap googleMap) {
      int mode = SnapshotMapFragment.DEFAULT_MODE;
      SnapshotMapFragment target = this.fragment;

      googleMap.clear();
      ArrayList<Polygon> polygons = target.polygons;
      Iterator<Polygon> iterator = polygons.iterator();

      while (iterator.hasNext()) {
         Polygon polygon = iterator.next();
         polygon.remove();
      }

      // Emptying the list before setupMap matters, because addSnapshotPolygons only appends, so
      // stale handles would otherwise pile up.
      polygons.clear();
      target.setupMap(googleMap);
   }
}
