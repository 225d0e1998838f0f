/*
 * Runs a DOC track import off the calling thread. It turns each polyline of the track's line into
 * a list of LatLngEle points, then hands the finished segments first to the card's map controller
 * for saving and then to the elevation refresh. The steps share the same segment lists.
 */
package task;

import app.data.CachingElevationFetcher;
import app.mapmarker.PlaceInfoView;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import nz.co.lanmefen.topo.track.doc.model.DocTrack;
import nz.co.lanmefen.topo.track.model.LatLngEle;

/**
 * Background import of a DOC track shown in a place card: its line becomes track segments, the
 * track is saved with them, and their elevations are fetched, which the card shows through the
 * elevation events. Any throwable goes to the default uncaught-exception handler.
 */
public final class ImportTask implements Runnable {
    public final int kind;
    public final PlaceInfoView view;
    public final DocTrack track;

    public ImportTask(int kind, PlaceInfoView view, DocTrack track) {
        this.kind = kind;
        this.view = view;
        this.track = track;
    }

    @Override
    public final void run() {
        try {
            // Segments keep the order of the polylines, and points keep their order within each
            // polyline; an empty polyline gives an empty segment.
            List<List<LatLngEle>> segments = new ArrayList<>();
            for (List<List<Double>> line : track.getLine()) {
                List<LatLngEle> segment = new ArrayList<>();
                for (List<Double> point : line) {
                    // A line point lists the longitude before the latitude.
                    LatLngEle latLngEle = new LatLngEle();
                    // Index 1 is the latitude and index 0 the longitude, so [174.78, -41.29]
                    // becomes LatLng(-41.29, 174.78). A point with fewer than two values throws,
                    // and the catch below reports it.
                    latLngEle.setLatLng(new LatLng(point.get(1), point.get(0)));
                    segment.add(latLngEle);
                }
                segments.add(segment);
            }
            // The track is saved with its segments before the elevation refresh starts on those
            // same lists.
            view.mapController.saveTrack(track, segments);
            CachingElevationFetcher.refreshTrackElevations(view.settings, track, segments);
        } catch (Throwable th) {
            // Instead of letting the task end silently, the throwable is passed to the default
            // handler together with the current thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }
}
