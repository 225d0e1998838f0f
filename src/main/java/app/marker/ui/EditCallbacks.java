/*
 * One object serves three unrelated callbacks, and each callback casts the loosely typed target
 * and data to its own pair: a zoom change needs an ElevationActivity with LatLngBounds, a colour
 * choice needs a MarkerRowView with a MarkerListActivity, and elevation completion needs a
 * TrackEditActivity with a LatLngEle. An instance must therefore be built with the pair matching
 * the callback that will actually fire, or the cast throws.
 */
package app.marker.ui;

import app.data.ElevationFetcher;
import app.elevation.ElevationActivity;
import app.map.MapClickHandler;
import app.map2.DialogHelper;
import app.map2.MapHelper;

import android.view.KeyEvent;

import com.google.android.gms.maps.model.LatLngBounds;

import nz.co.lanmefen.topo.marker.model.Marker;
import nz.co.lanmefen.topo.marker.model.Tag;
import nz.co.lanmefen.topo.snapshot.Snapshot;
import nz.co.lanmefen.topo.track.edit.TrackEditActivity;
import nz.co.lanmefen.topo.track.model.LatLngEle;

public final class EditCallbacks implements DialogHelper.ColorSelectionListener, ElevationFetcher.ElevationCallback, MapHelper.ZoomCallback {

    public final KeyEvent.Callback target;
    public final Object data;

    public EditCallbacks(final KeyEvent.Callback target, final Object data) {
        this.target = target;
        this.data = data;
    }

    @Override
    public void onZoomChanged(final float zoom) {
        ElevationActivity activity = (ElevationActivity) target;
        // Replaces the activity's snapshot with one pairing the bounds captured at construction
        // with the new zoom level.
        activity.snapshot = new Snapshot((LatLngBounds) data, zoom);
    }

    /**
     * Applies the selected colour to the marker, or to the tag with its markers and child tags.
     */
    @Override
    public void onColorSelected(String colour) {
        MarkerRowView rowView = (MarkerRowView) target;
        if (rowView.marker.isTag()) {
            rowView.marker.getTag().setColour(colour);

            for (Marker marker : rowView.tagManager.getMarkers(rowView.marker.getTag())) {
                marker.setColour(colour);
            }

            for (Tag tag : rowView.tagManager.getSubTags(rowView.marker.getTag())) {
                tag.setColour(colour);
            }

            // The tag store is saved only on the tag path, while the save through updater below
            // runs for both tags and markers.
            rowView.tagManager.save();
        } else {
            rowView.marker.setColour(colour);
        }

        rowView.updater.save();

        MarkerListActivity activity = (MarkerListActivity) data;
        // Redraws the list so each row recomputes its icon tint from the new colour name.
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onComplete() {
        TrackEditActivity activity = (TrackEditActivity) target;
        activity.loadElevationProfile(new MapClickHandler(activity, (LatLngEle) data));
    }
}
