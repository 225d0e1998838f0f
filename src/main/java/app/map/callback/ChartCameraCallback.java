/*
 * Clears the editor's cameraAnimating flag when a camera animation started for a chart selection
 * finishes or is cancelled. It reaches the editor through the chart listener's activity.
 */
package app.map.callback;

import com.google.android.gms.maps.GoogleMap;

import nz.co.lanmefen.topo.track.edit.TrackEditActivity;

public final class ChartCameraCallback implements GoogleMap.CancelableCallback {
    public final ChartValueListener chartListener;

    public ChartCameraCallback(ChartValueListener chartListener) {
        super();
        this.chartListener = chartListener;
    }

    @Override  // com.google.android.gms.maps.GoogleMap.CancelableCallback
    public final void onCancel() {
        TrackEditActivity editor = chartListener.activity;
        editor.cameraAnimating = false;
        // Cancellation also resets mapState.moving; a normal finish leaves that field untouched.
        editor.mapState.moving = false;
    }

    @Override  // com.google.android.gms.maps.GoogleMap.CancelableCallback
    public final void onFinish() {
        chartListener.activity.cameraAnimating = false;
    }
}
