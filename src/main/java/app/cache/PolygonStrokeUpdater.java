/*
 * Restores a snapshot polygon's stroke colour when its dialog closes, choosing the colour by the
 * fragment's darkMode flag; the non-dark colour is the same resource addSnapshotPolygons uses for
 * outlines.
 */
package app.cache;

import android.content.DialogInterface;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.Polygon;

public final class PolygonStrokeUpdater implements DialogInterface.OnDismissListener {
   public final SnapshotMapFragment activity;
   public final Polygon polygon;

   public PolygonStrokeUpdater(final SnapshotMapFragment activity, final Polygon polygon) {
      this.activity = activity;
      this.polygon = polygon;
   }

   /**
    * The dialog argument is never read, which is why loadSnapshot can call this with null.
    */
   @Override
   public final void onDismiss(final DialogInterface dialog) {
      int color;
      SnapshotMapFragment fragment = activity;
      if (fragment.darkMode) {
         color = ContextCompat.getColor(fragment, 17170443);
      } else {
         color = ContextCompat.getColor(fragment, 2131100832);
      }

      polygon.setStrokeColor(color);
   }
}
