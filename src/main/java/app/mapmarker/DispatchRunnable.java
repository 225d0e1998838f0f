package app.mapmarker;

import com.google.android.gms.maps.GoogleMap;

import app.events.EventBusHelper;

import app.events.GraphViewEvent;

import nz.co.lanmefen.topo.track.model.LatLngEle;

/**
 * Runs the action chosen by action. Target and argument must have the types that case casts to,
 * or run throws ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
    public final int action;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(int action, Object object1, Object object2) {
        this.action = action;
        this.target = object1;
        this.argument = object2;
    }

    @Override
    public final void run() {
        Object arg = this.argument;
        Object obj = this.target;
        switch (this.action) {
            // Redraws the route, then puts the start marker and white end marker on the GoogleMap
            // argument at the points for startEntry and endEntry, then posts
            // GraphViewEvent.SELECTION.
            case 0: {
                TrackMapView mapView = (TrackMapView) obj;
                mapView.redrawRoute();
                LatLngEle start = (LatLngEle) mapView.pointsByEntry.get(mapView.startEntry);
                mapView.startMarker = mapView.markerFactory.addMarker(((GoogleMap) arg), start);
                mapView.endMarker = mapView.markerFactory.addWhiteMarker(((GoogleMap) arg), ((LatLngEle) mapView.pointsByEntry.get(mapView.endEntry)));
                mapView.eventBus.getClass();
                EventBusHelper.post(GraphViewEvent.SELECTION);
                break;
            }
        }
    }
}
