/*
 * Reacts to chart selections in the track editor. While highlighting is enabled, a selected entry
 * becomes the range end if elevation mode is on and a start exists; otherwise it becomes the new
 * start, and the map target follows it. The listener then centres the map on the point through
 * CameraMoveCallback unless autoCenter was off. Deselecting refocuses on the current start point.
 */
package app.map.callback;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import nz.co.lanmefen.topo.track.edit.EditTrackActivity_;
import nz.co.lanmefen.topo.track.edit.TrackEditActivity;
import nz.co.lanmefen.topo.track.model.LatLngEle;

public final class ChartValueListener implements OnChartValueSelectedListener {
    public final EditTrackActivity_ activity;

    public ChartValueListener(EditTrackActivity_ activity) {
        super();
        this.activity = activity;
    }

    @Override  // com.github.mikephil.charting.listener.OnChartValueSelectedListener
    public final void onNothingSelected() {
        TrackEditActivity editor = this.activity;
        editor.focusOnElevation(editor.startEle, true);
    }

    @Override  // com.github.mikephil.charting.listener.OnChartValueSelectedListener
    public final void onValueSelected(Entry entry, Highlight highlight) {
        LatLngEle data = (LatLngEle) entry.getData();
        TrackEditActivity editor = this.activity;
        if (editor.highlightEnabled) {
            // Example: with startEle set and elevationMode true, a pick sets endEle and redraws
            // the range; with no start yet, the same pick becomes startEle instead.
            if (editor.elevationMode && editor.startEle != null) {
                editor.endEle = data;
                editor.redrawHighlight();
                editor.highlightSelected();
            } else {
                editor.startEle = data;
            }
            editor.mapState.setTarget(data.getLatLng());
        }
        // The first selection leaves the camera where it is
        if (editor.autoCenter) {
            editor.mapFragment.getMapAsync(new CameraMoveCallback(this, data));
        }
        // autoCenter is set true after every selection, so a caller that clears it suppresses
        // centring for the next selection only.
        editor.autoCenter = true;
    }
}
