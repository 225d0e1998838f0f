/*
 * Map-ready callback that opens the snapshot dialog for a level and index once the fragment's map
 * is available. It pairs a CacheClickListener for the stored snapshot with the stroke-restoring
 * dismiss listener, builds the dialog, and passes it to the fragment's dialog helper for styling
 * and display.
 */
package app.cache;

import app.map2.DialogHelper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import nz.co.lanmefen.topo.snapshot.Snapshot;

public final class SnapshotMapCallback implements OnMapReadyCallback {
   public final SnapshotMapFragment activity;
   public final int level;
   public final int index;
   public final Snapshot snapshot;
   /**
    * May be null when the caller supplied none; it is forwarded to the dialog as given.
    */
   public final PolygonStrokeUpdater dismissListener;

   public SnapshotMapCallback(final SnapshotMapFragment activity, final int level, final int index, final Snapshot snapshot, final PolygonStrokeUpdater dismissListener) {
      this.activity = activity;
      this.level = level;
      this.index = index;
      this.snapshot = snapshot;
      this.dismissListener = dismissListener;
   }

   @Override
   public final void onMapReady(final GoogleMap googleMap) {
      SnapshotMapFragment fragment = this.activity;
      DialogHelper helper = fragment.tileManager;
      CacheClickListener clickListener = new CacheClickListener(fragment, this.snapshot);

      helper.styleAndShow(DialogHelper.buildDialog(fragment, this.level, this.index, clickListener, null, this.dismissListener));
   }
}
