/*
 * Map-ready callback whose mode picks one of three setups. Mode 0 prepares the track editor: it
 * posts a MapRunnable to the main thread, adds an elevation marker for each point of
 * copySegments() while gathering their bounds, restores saved point markers, places the camera
 * only on the first load, draws the track lines and sets reloadPending. Mode 1 refreshes tile
 * overlays of the activity held by a tiles task; any other mode asks the snapshot fragment to name
 * a snapshot of the visible region.
 */
package app.map.callback;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

import app.cache.SnapshotMapFragment;
import app.map2.ColorMapHelper;
import app.map2.MapHelper;
import app.map2.ZoomMapReadyCallback;
import app.map3.MapTilesTask;
import app.support.Holder;
import background.MainThread;
import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.marker.model.Marker;
import nz.co.lanmefen.topo.snapshot.Snapshot;
import nz.co.lanmefen.topo.track.edit.EditTrackActivity_;
import nz.co.lanmefen.topo.track.edit.TrackEditHistory;
import nz.co.lanmefen.topo.track.model.LatLngEle;

public final class MapInitializer implements OnMapReadyCallback {
    public final Object owner;
    public final int mode;
    public MapInitializer(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
    @Override
    public final void onMapReady(GoogleMap googleMap) {
        switch (mode) {
            case 0: {
                EditTrackActivity_ editTracker = (EditTrackActivity_) owner;
                MainThread.post(new MapRunnable(editTracker, googleMap));
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                ArrayList<List<LatLngEle>> editSegments = editTracker.editHistory.copySegments();
                // add markers at map locations
                for (List<LatLngEle> elements : editSegments) {
                    for (LatLngEle ele : elements) {
                        editTracker.addElevationMarker(googleMap, ele);
                        // Every point widens the bounds builder, which is used below to fit the
                        // camera to the whole track.
                        builder.include(ele.getLatLng());
                    }
                }
                // get previous pointMarkers from editHistory
                TrackEditHistory history = editTracker.editHistory;
                ArrayList<Marker> pointMarkerList = new ArrayList<>();
                // markers is null when no point markers were kept; the null check leaves the list
                // empty so the loop adds nothing.
                if (history.markers != null) {
                    pointMarkerList.addAll(history.markers);
                }
                for (Marker p : pointMarkerList) {
                    editTracker.addPointMarker(googleMap,  p);
                }
                // position map at start location
                if (!editTracker.reloadPending) {
                    LatLng startPosition = editTracker.lastLatLng;
                    Float initialZoom;
                    // A saved view needs both lastLatLng and lastZoom; e.g. a saved target with a
                    // null zoom falls through to the no-saved-view branch.
                    if (startPosition != null && (initialZoom = editTracker.lastZoom) != null) {
                        float zoom = initialZoom;
                        float bearing = 0F;
                        // defaultZoom is used as the bearing, which stays 0 (north up) when it is
                        // null.
                        if (editTracker.defaultZoom != null) {
                            bearing = editTracker.defaultZoom;
                        }
                        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.builder()
                                .target(startPosition).zoom(zoom).bearing(bearing).build()));
                    } else {
                        // With no saved view the map shows the default centre at zoom 5 when
                        // segments is null or every segment is empty, and otherwise fits the track
                        // bounds.
                        boolean hasTrack = false;
                        if (editTracker.editHistory.segments != null) {
                            for (List<?> s : editTracker.editHistory.segments) {
                                if (!s.isEmpty()) {
                                    hasTrack = true;
                                    break;
                                }
                            }
                        }
                        if (!hasTrack) {
                            MapHelper.moveCamera(5F, googleMap, MapHelper.defaultCenter);
                        } else {
                            ColorMapHelper colorMapHelper = editTracker.iconFactory;
                            SupportMapFragment mapPane = editTracker.mapFragment;
                            // Reached only when a segment has points; the zoom to these bounds is
                            // handed to a ZoomMapReadyCallback through another getMapAsync call.
                            LatLngBounds build = builder.build();
                            Holder holder = new Holder();
                            if (mapPane != null && build != null) {
                                mapPane.getMapAsync(new ZoomMapReadyCallback(colorMapHelper, build , mapPane, holder));
                            }
                        }
                    }
                }
                // add polylines of all tracks
                editTracker.drawTrackLines(googleMap);
                if (!editTracker.reloadPending) {
                    editTracker.reloadPending = true;
                }
                break;
            }
            case 1: {
                MapTilesTask activity = (MapTilesTask) owner;
                activity.activity.updateTileOverlays(googleMap);
                break;
            }
            default: {
                SnapshotMapFragment fragment = (SnapshotMapFragment) owner;
                // The snapshot records the visible bounds and the camera zoom as they are when the
                // map becomes ready.
                VisibleRegion visibleRegion = googleMap.getProjection().getVisibleRegion();
                // snapshot of the currently visible region
                Snapshot snapshot = new Snapshot(visibleRegion.latLngBounds,
                        googleMap.getCameraPosition().zoom);
                fragment.loadSnapshot(R.string.snapshot_name_prompt, R.string.snapshot_name_labels, snapshot, null);
                break;
            }
        }
    }
}
