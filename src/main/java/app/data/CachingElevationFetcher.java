/*
 * Singleton elevation fetcher whose first getInstance call wires the application context, the
 * status notifier, the track store and an HTTP client with a 2 MB disk cache in an "elevations"
 * folder under the files directory. Single-point and marker lookups are handed to
 * Analytics.execute tasks, which run the blocking base-class requests there. The static helpers
 * use the singleton's fields, so getInstance must have run first. applyStoredElevation finds a
 * fallback elevation from the active track's nearest point. refreshTrackElevations posts FETCHING,
 * fetches all segments, smooths them on success, saves the track and posts the final status.
 */
package app.data;

import android.content.Context;
import android.util.Pair;

import app.events.EventBusHelper;

import java.io.File;
import java.util.List;

import app.event.ElevationLoadResult;
import app.location.ActivityInjector;
import app.map2.FileHelper;
import app.track.TrackManager;
import app.track.TrackRepository;
import background.Analytics;
import nz.co.lanmefen.topo.marker.model.Marker;
import nz.co.lanmefen.topo.track.doc.model.DocTrack;
import nz.co.lanmefen.topo.track.model.LatLngEle;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class CachingElevationFetcher extends ElevationFetcher {
    /**
     * Set on the first getInstance call and returned by every later call.
     */
    public static CachingElevationFetcher instance;

    public static CachingElevationFetcher getInstance(final Context context) {
        if (instance == null) {

            // clear the current injector while the singleton is built, restoring it afterwards
            final ActivityInjector previous = ActivityInjector.current;
            ActivityInjector.current = null;

            final Context injector = context.getApplicationContext();
            final CachingElevationFetcher singleton = new CachingElevationFetcher();
            instance = singleton;

            singleton.statusNotifier = EventBusHelper.getInstance(injector);
            singleton.elevationStore = TrackManager.getInstance(injector);
            FileHelper.getInstance(injector);
            singleton.context = injector;

            // 2L * 1024L * 1024L = 2,097,152 bytes of cache for repeat lookups of the same
            // coordinates.
            final Cache cache = new Cache(new File(singleton.context.getFilesDir(), "elevations"), 2L * 1024L * 1024L);
            singleton.client = new OkHttpClient.Builder()
                    .cache(cache)
                    .build();

            // The injector that was current before the build is put back even though the singleton
            // now exists.
            ActivityInjector.current = previous;
        }

        return instance;
    }

    // use the elevation of the nearest track point when it lies within 100 of the marker
    public static void applyStoredElevation(final CachingElevationFetcher owner, final Marker marker) {
        if (marker != null && marker.getElevation() == null) {
            final TrackRepository store = owner.elevationStore;
            final Pair nearest;

            // With no active track file there is no fallback, so the marker is fetched with a null
            // default.
            if (!store.hasActiveFile()) {
                nearest = null;
            } else {
                nearest = store.nearestPoint(store.getSegments(), marker);
            }

            if (nearest != null && nearest.first != null) {
                final Object distance = nearest.second;

                // Since the test is !(d > 100.0), a distance of exactly 100.0 is accepted and
                // 100.1 is not. The stored elevation is only a default: the network is still asked
                // first, and the default is applied only if the marker still has no elevation
                // afterwards.
                if (distance != null && !((Double) distance > 100.0)) {
                    owner.fetchMarkerElevation(marker, ((LatLngEle) nearest.first).getElevation());
                    return;
                }
            }

            // Reached when there is no nearby point, no distance or no active file.
            owner.fetchMarkerElevation(marker, null);
        }
    }

    /**
     * Runs synchronously and blocks until every batch has finished, so it is called from a task
     * rather than directly.
     */
    public static void refreshTrackElevations(final CachingElevationFetcher owner, final DocTrack track, final List segments) {
        owner.statusNotifier.post(ElevationLoadResult.FETCHING);

        final ElevationLoadResult status = owner.fetchElevations(segments);

        if (status == ElevationLoadResult.SUCCESS) {
            // Smoothing runs only on SUCCESS; after ERROR or SIZE_LIMIT the segments are saved as
            // they stand, possibly with some elevations filled in and others not.
            TrackRepository.smoothElevations(segments);
        }

        // The track is saved whatever the status, and the final status is posted only after the
        // save.
        owner.elevationStore.saveTrack(track, segments);
        owner.statusNotifier.post(status);
    }

    @Override
    public final void fetchElevation(final LatLngEle tempPoint, final ElevationCallback callback) {
        // run on a background thread
        Analytics.execute(new Analytics.Task("", "", 0) {
            @Override
            public void run() {
                try {
                    CachingElevationFetcher.super.fetchElevation(tempPoint, callback);
                } catch (Throwable ex) {
                    // Throwables are passed to the default uncaught-exception handler so a failed
                    // lookup reaches the process-wide handler.
                    Thread.currentThread().getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
                }
            }
        });
    }

    @Override
    public final void fetchMarkerElevation(final Marker marker, final Double defaultElevation) {
        // run on a background thread
        Analytics.execute(new Analytics.Task("", "fetch", FLAG_NONE) {
            @Override
            public void run() {
                try {
                    CachingElevationFetcher.super.fetchMarkerElevation(marker, defaultElevation);
                } catch (Throwable ex) {
                    Thread.currentThread().getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
                }
            }
        });
    }

    @Override
    public final ElevationLoadResult fetchElevations(List<List<LatLngEle>> segments) {
        // Guards the blocking batch fetch, which waits on a latch until all requests finish.
        Analytics.checkBackgroundThread();

        return super.fetchElevations(segments);
    }
}
