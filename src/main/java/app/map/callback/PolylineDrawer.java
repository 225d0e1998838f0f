package app.map.callback;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import app.map3.BaseActivity;
import app.map3.MapActivity;
import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.track.edit.TrackEditActivity;
import nz.co.lanmefen.topo.track.model.LatLngEle;

/**
 * Mode 0 highlights the track between the selected start and end points. Any other mode shows
 * coordinates.
 */
public final class PolylineDrawer implements OnMapReadyCallback {
    public final BaseActivity owner;
    public final int mode;
    public PolylineDrawer(BaseActivity owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        switch (mode) {
            case (0):
                TrackEditActivity ac = (TrackEditActivity) owner;
                ArrayList<List<LatLngEle>> editSegments = ac.editHistory.copySegments();
                for (List<LatLngEle> segment : editSegments) {
                    // add polylines of all selected track points
                    PolylineOptions lineOptions = new PolylineOptions()
                            .color(ContextCompat.getColor(ac, R.color.snap_icon_bg))
                            .width(ac.colorizer.dpToPx(5))
                            .zIndex(Float.POSITIVE_INFINITY); // Highest zIndex to place line on top of polygons and markers.
                    // add track points to make up the line
                    boolean select = false;
                    // Points are compared to startEle and endEle by identity. Each match toggles
                    // selection, and both end points are added exactly once. For A B C D with
                    // start B and end D, the line is B C D. If only one of them is in a segment,
                    // the line runs from it to the end of that segment. A segment with neither
                    // still gets an empty polyline, which is added and tracked.
                    for (LatLngEle e : segment) {
                        if (e == ac.startEle ||  e == ac.endEle) {
                            if (select) {
                                // this is the final point that ends the polyline
                                lineOptions.add(e.getLatLng());
                            }
                            // this is the first point of the polyline
                            select = !select;
                        }
                        // add point if still selecting
                        if (select) {
                            lineOptions.add(e.getLatLng());
                        }
                    }
                    // add the line to the map
                    Polyline polyline = googleMap.addPolyline(lineOptions);
                    // add to list, so it can be easily removed later
                    ac.highlightPolylines.add(polyline);
                }
                break;
            default:
                MapActivity context = (MapActivity) owner;
                LatLng center = context.cameraHelper.target;
                // The camera target is used when no pending centre is set.
                if (center == null) center = googleMap.getCameraPosition().target;
                context.showCoordinates(center, true);
                break;
        }
    }
}
