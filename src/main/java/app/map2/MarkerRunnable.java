/*
 * Runs one of two jobs, chosen by kind, on the object passed in as target. For a MarkerInfoView it
 * reads the view's track repository, looks up the bound marker's track point and the following
 * marker's point, and packs them into a pair. The pair is then posted back to the view for
 * updateDistances, so the repository lookups happen in run and only the UI update happens on the
 * view's thread.
 */
package app.map2;

import android.util.Pair;

import java.util.List;

import app.mapmarker.MarkerInfoView;
import app.track.TrackManager;

import nz.co.lanmefen.topo.marker.model.Marker;
import nz.co.lanmefen.topo.track.model.TrackPoint;

/**
 * Kind 0 cancels the toast of an AppToastHelper. Kind 1, for a MarkerInfoView, finds the bound
 * marker's place along the loaded track, and that of the next marker of the track, and shows both
 * on the UI thread.
 */
public final class MarkerRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public MarkerRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Any kind other than 0 takes the MarkerInfoView branch, so target must match the kind or
        // the cast fails.
        switch (this.kind) {
            case 0:
                ((AppToastHelper) this.target).cancelToast();
                break;
            default: {
                final MarkerInfoView view = (MarkerInfoView) this.target;
                TrackManager repository = view.markerRepository;
                TrackPoint point = null;
                TrackPoint next = null;
                // Without a loaded track there is no distance along it, and the row is hidden.
                if (repository.hasActiveFile()) {
                    point = repository.getTrackPoint(view.topoMarker);
                    // The index is 1-based, so it is also the list position of the next marker.
                    List<Marker> markers = repository.getMarkers();
                    // Example: with 3 markers, an index of 2 picks markers.get(2), the third
                    // marker, as the next one; an index of 3 is not below the size, so the last
                    // marker has no next point.
                    if (point.getIndex() != null && point.getIndex() < markers.size()) {
                        next = repository.getTrackPoint(markers.get(point.getIndex()));
                    }
                }
                // Either side may be null: both are null without a loaded track, and next is null
                // for the last marker or a point with no index.
                final Pair<TrackPoint, TrackPoint> pair = new Pair<>(point, next);
                // The view is updated through post, so the change runs on the view's UI thread
                // whatever thread ran this task.
                view.post(new Runnable() {
                    @Override
                    public final void run() {
                        view.updateDistances(pair);
                    }
                });
                break;
            }
        }
    }
}
