/*
 * Fills in elevations by calling an HTTP service whose URL is built from R.string.url_elevation
 * with comma-joined latitudes and longitudes. fetchElevations flattens the segments and rejects
 * more than 1800 points. It splits the rest into batches of at most 100, runs them on a six-thread
 * scheduled pool and blocks on a latch sized to the point count. Each BatchFetchTask writes
 * results back into the shared LatLngEle objects in order and counts the latch down once per
 * point. A 429 hands the batch to RetryTask. Any other failure counts the batch down and sets the
 * shared failed flag. context, client and statusNotifier must be set before any call.
 */
package app.data;

import android.content.Context;
import android.util.Pair;

import com.google.android.gms.maps.model.LatLng;
import app.events.EventBusHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.event.ElevationLoadResult;
import app.events.ReferenceEvent;
import json.JsonDecoder;
import app.track.TrackManager;
import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.marker.model.Marker;
import nz.co.lanmefen.topo.track.model.Elevations;
import nz.co.lanmefen.topo.track.model.LatLngEle;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ElevationFetcher {
    /**
     * Its value 0 also serves throughout as the start index, the first separator check and the
     * initial retry count.
     */
    public static final int FLAG_NONE = 0;
    public Context context;
    public OkHttpClient client;
    public EventBusHelper statusNotifier;
    public TrackManager elevationStore;

    public ElevationFetcher() {
    }

    public ElevationLoadResult fetchElevations(List<List<LatLngEle>> segments) {
        // Stays ERROR unless the size check or the final failed check returns something else.
        ElevationLoadResult status = ElevationLoadResult.ERROR;
        final List<LatLngEle> latLngEles = new ArrayList<>();

        for (List<LatLngEle> segment : segments) {
            // Only references are copied, so elevations set on batch items land in the caller's
            // own segment lists.
            latLngEles.addAll(segment);
        }

        // Exactly 1800 points is still accepted, which makes at most 18 batches of 100.
        if (latLngEles.size() > 1800) {
            return ElevationLoadResult.SIZE_LIMIT;
        }

        final AtomicBoolean failed = new AtomicBoolean();
        // counts down once per point and reaches zero when every batch is done
        final CountDownLatch latch = new CountDownLatch(latLngEles.size());
        final ScheduledExecutorService executor = Executors.newScheduledThreadPool(6);

        while (!latLngEles.isEmpty()) {
            // For 250 points the loop makes batches of 100, 100 and 50.
            final ArrayList<LatLngEle> batch = new ArrayList<>(latLngEles.subList(FLAG_NONE, Math.min(latLngEles.size(), 100)));

            // remove the batch from the remaining items
            latLngEles.subList(FLAG_NONE, batch.size()).clear();

            // run each batch as its own task so several requests run at once
            executor.submit(new BatchFetchTask(batch, executor, latch, failed));
        }

        try {
            // There is no timeout here, so this returns only once every point has been counted
            // down, including points whose batch is waiting out a 429.
            latch.await();
        } catch (final InterruptedException ex) {
            //noinspection ResultOfMethodCallIgnored
            ex.getMessage();
            // An interrupt returns ERROR while batches may still be in flight.
            return status;
        } finally {
            executor.shutdown();
        }

        // SUCCESS needs every batch to have finished without setting the flag.
        if (!failed.get()) {
            return ElevationLoadResult.SUCCESS;
        }

        return status;
    }

    public void fetchMarkerElevation(final Marker marker, final Double defaultElevation) {

        // Markers that already carry an elevation are left alone and no request is made.
        if (marker != null && marker.getElevation() == null) {
            final List<LatLngEle> tempList = new ArrayList<>();
            final LatLngEle tempPoint = new LatLngEle();

            tempPoint.setLatLng(new LatLng(marker.getLatitude(), marker.getLongitude()));

            // the coordinate parameters are built from a list of points
            tempList.add(tempPoint);

            // make the request
            Pair<String, String> locations = toCoordinateParams(tempList);

            final String url = context.getString(R.string.url_elevation, locations.first, locations.second);
            final Request request = new Request.Builder()
                    .url(url)
                    .build();

            // This is a blocking call on the current thread.
            try (Response response = client.newCall(request).execute())
            {
                if (response.isSuccessful()) {
                    final JsonDecoder gson = new JsonDecoder();
                    final Elevations elevations = gson.fromJson(response.body().charStream(), Elevations.class);

                    // payload is for given CSV
                    marker.setElevation(elevations.getData()[0]);
                    statusNotifier.post(ReferenceEvent.REFRESH_ELEVATION);
                } else {
                    // A non-success code leaves the marker unchanged, and the finally block
                    // decides on the default.
                    response.code();
                }
            } catch (final Exception ex) {
                ex.getMessage();
            } finally {
                // This runs after success, failure or an exception. For example, if the request
                // fails and the default is 350.0, the marker gets 350.0 and a refresh event is
                // posted. It also applies when the service returned a null first value.
                if (marker.getElevation() == null && defaultElevation != null) {
                    marker.setElevation(defaultElevation);
                    statusNotifier.post(ReferenceEvent.REFRESH_ELEVATION);
                }
            }
        }
    }

    /**
     * Two points (-41.2, 174.7) and (-41.3, 174.8) give ("-41.200000,-41.300000",
     * "174.700000,174.800000"). An empty list gives two empty strings. Locale.ENGLISH keeps the
     * decimal separator a dot whatever the device locale is.
     */
    public static Pair<String, String> toCoordinateParams(final List<LatLngEle> latLngEles) {

        StringBuilder lat = new StringBuilder();
        StringBuilder lng = new StringBuilder();

        for (LatLngEle latLngEle : latLngEles) {
            LatLng coordinate = latLngEle.getLatLng();

            // A comma goes before every value except the first, and both builders always grow
            // together.
            if (lat.length() > FLAG_NONE) {
                lat.append(",");
                lng.append(",");
            }

            lat.append(String.format(Locale.ENGLISH, "%.6f", coordinate.latitude));
            lng.append(String.format(Locale.ENGLISH, "%.6f", coordinate.longitude));
        }

        return Pair.create(lat.toString(), lng.toString());
    }

    public void fetchElevation(final LatLngEle tempPoint, final ElevationCallback callback) {

        final List<LatLngEle> tempList = new ArrayList<>();
        tempList.add(tempPoint);

        Pair<String, String> locations = toCoordinateParams(tempList);

        final String url = context.getString(R.string.url_elevation, locations.first, locations.second);
        final Request request = new Request.Builder()
                .cacheControl(new CacheControl.Builder().maxStale(Integer.MAX_VALUE, TimeUnit.DAYS).build())
                .url(url)
                .build();

        try (Response response = client.newCall(request).execute())
        {
            if (response.isSuccessful()) {
                final JsonDecoder gson = new JsonDecoder();
                final Elevations elevations = gson.fromJson(response.body().charStream(), Elevations.class);

                // payload is for given CSV
                tempPoint.setElevation(elevations.getData()[0]);
            }
        }
        catch (final Exception ex) {
            ex.getMessage();
        }

        // The callback fires after both success and a caught failure, so the caller can only tell
        // them apart by checking the point's elevation.
        callback.onComplete();
    }

    public interface ElevationCallback {
        void onComplete();
    }

    // run or rerun a fetch request in its entirety
    public final class BatchFetchTask implements Runnable {
        /**
         * The same list is read by RetryTask for its probe and reused unchanged on every rerun.
         */
        public final ArrayList<LatLngEle> items;
        public final ScheduledExecutorService executor;
        public final CountDownLatch latch;
        public final AtomicBoolean failed;

        /**
         * Incremented by RetryTask each time it reruns this batch after a 429.
         */
        public long retryCount = FLAG_NONE;

        // keep the batch and executor on hand for rescheduling
        public BatchFetchTask(final ArrayList<LatLngEle> items,
                              final ScheduledExecutorService executor,
                              final CountDownLatch latch,
                              final AtomicBoolean failed)
        {

            this.items = items;
            this.executor = executor;
            this.latch = latch;
            this.failed = failed;
        }

        @Override
        public final void run() {

            if (retryCount > FLAG_NONE) {
                items.size();
            } else {
                items.size();
            }

            // make the request
            final Pair<String, String> locations = toCoordinateParams(items);
            final String url = context.getString(R.string.url_elevation, locations.first, locations.second);
            final Request request = new Request.Builder()
                    .cacheControl(new CacheControl.Builder().maxStale(Integer.MAX_VALUE, TimeUnit.DAYS).build())
                    .url(url)
                    .build();

            // The request runs on a pool thread, so up to six batches are in flight at once.
            try (Response response = client.newCall(request).execute())
            {
                if (response.isSuccessful()) {
                    // parse the output into the elevations
                    final JsonDecoder gson = new JsonDecoder();
                    final Elevations elevations = gson.fromJson(response.body().charStream(), Elevations.class);
                    final Double[] elevationList = elevations.getData();

                    // payload is for given CSV
                    int pos = FLAG_NONE;
                    for (final LatLngEle item : items) {
                        // The i-th returned value goes to the i-th item, matching the order in
                        // which toCoordinateParams joined the coordinates.
                        item.setElevation(elevationList[pos++]);

                        // track completion
                        latch.countDown();
                    }
                } else {
                    // A 429 counts nothing down, so fetchElevations keeps waiting until the rerun
                    // completes.
                    if (response.code() == 429) {
                        items.size();

                        // The pool is still running here because shutdown happens only after the
                        // latch reaches zero.
                        executor.schedule(new RetryTask(this), 5, TimeUnit.SECONDS);
                    } else {
                        // Any other status is thrown so that the catch below counts the batch down
                        // and marks failure.
                        throw new RuntimeException("Fetch unsuccessful: " + response.code());
                    }
                }
            }
            catch (final Exception ex) {
                // if an exception happens, all latches have to be counted down so that everything can complete
                // no elevation is not great but beats an app stuck in a loop waiting forever
                for (int i = FLAG_NONE; i < items.size(); i++) {
                    latch.countDown();
                }
                ex.getMessage();

                // always flag a failure so the whole fetch reports an error when even one batch fails
                failed.set(true);

                // Because ScheduledThreadPoolExecutor wraps every task in a future, the rethrown
                // exception is kept in that future rather than ending the pool thread.
                throw ex instanceof RuntimeException ? (RuntimeException)ex : new RuntimeException(ex);
            }
        }
    }

    // probe with a single point every 5 seconds until the service stops answering 429, then rerun the batch
    public final class RetryTask implements Runnable {
        public final BatchFetchTask batch;

        public RetryTask(final BatchFetchTask batch) {
            this.batch = batch;
        }

        @Override
        public final void run() {
            final ScheduledExecutorService executor = batch.executor;
            final LatLngEle tempPoint = new LatLngEle();

            // A fresh LatLngEle holds a copy of the first item's position, so the probe never
            // writes an elevation into the batch. Every batch has at least one item.
            tempPoint.setLatLng(batch.items.get(FLAG_NONE).getLatLng());

            final List<LatLngEle> tempList = Collections.singletonList(tempPoint);
            final Pair<String, String> locations = toCoordinateParams(tempList);
            final String url = context.getString(R.string.url_elevation, locations.first, locations.second);
            final Request request = new Request.Builder()
                    .cacheControl(new CacheControl.Builder().maxStale(Integer.MAX_VALUE, TimeUnit.DAYS).build())
                    .url(url)
                    .build();

            // make the same request again and see what happens
            try (Response response = client.newCall(request).execute())
            {
                if (response.code() == 429) {
                    // The same RetryTask is rescheduled, and the shown code sets no limit on the
                    // number of probes.
                    executor.schedule(this, 5, TimeUnit.SECONDS);
                } else {
                    // no longer rate limited, run the batch request again
                    ++batch.retryCount;
                    executor.execute(batch);
                }
            }
            catch (final Exception ex) {
                // if a new exception occurs, schedule the normal request again
                executor.execute(batch);
            }
        }
    }
}
