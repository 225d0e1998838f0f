/*
 * Exercises CachingElevationFetcher against StandInServer. Single points, markers and whole tracks
 * get elevations, an oversized request is refused, and a throttled batch is retried. Results
 * arrive in three ways: a callback for one point, bus events (REFRESH_ELEVATION or
 * ElevationLoadResult) for tasks run through Analytics.execute, and a direct return value from
 * fetchElevations, which the second test runs on a thread of its own. Events go into a queue and
 * are waited for with DataServicesTest.await.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.android.gms.maps.model.LatLng;
import app.events.EventBusHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.event.ElevationLoadResult;
import app.events.ReferenceEvent;
import app.trackmap.DocTrackRepository;
import background.Analytics;
import nz.co.lanmefen.topo.track.model.LatLngEle;
import server.StandInServer;

import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ElevationServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Subscribe
    public void onReference(ReferenceEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onElevations(ElevationLoadResult result) {
        events.add(result);
    }

    /**
     * Builds a point with a position and no elevation, so a non-null getElevation later shows that
     * the fetch filled it in.
     */
    private static LatLngEle point(double lat, double lng) {
        LatLngEle point = new LatLngEle();
        point.setLatLng(new LatLng(lat, lng));
        return point;
    }

    @Test
    public void pointAndTrackElevationsComeFromTheServerInBatches() throws Exception {
        EventBusHelper.getInstance(app);
        EventBusHelper.register(this);
        try {
            DocTrackRepository tracks = DocTrackRepository.getInstance(app);
            // Waits up to five seconds for the track list, because the track task below uses its
            // first track.
            for (int i = 0; i < 500 && tracks.getTracks().isEmpty(); i++) {
                Thread.sleep(10);
            }
            // One point's elevation, then a track's elevations in batches of 100.
            CachingElevationFetcher elevations = CachingElevationFetcher.getInstance(app);
            LatLngEle one = point(-43.72, 170.07);
            CountDownLatch done = new CountDownLatch(1);
            // fetchElevation reports through the callback, so the latch lets the test thread wait
            // for it. await returns false after five seconds and the test fails.
            elevations.fetchElevation(one, done::countDown);
            assertTrue(done.await(5, TimeUnit.SECONDS));
            assertNotNull(one.getElevation());

            // A marker's elevation, as the map asks for it: the card is told to refresh.
            nz.co.lanmefen.topo.marker.model.Marker marker = new nz.co.lanmefen.topo.marker.model.Marker();
            marker.setLatitude(-43.72);
            marker.setLongitude(170.07);
            Analytics.execute(new MarkerElevationTask(elevations, marker));
            assertEquals(ReferenceEvent.REFRESH_ELEVATION, DataServicesTest.await(events, e -> e == ReferenceEvent.REFRESH_ELEVATION));
            // The marker sits at the same coordinates as the point fetched above, so both must get
            // the same elevation.
            assertEquals(one.getElevation(), marker.getElevation(), 1e-6);

            List<List<LatLngEle>> segments = new ArrayList<>();
            segments.add(new ArrayList<>());
            // 150 points 0.001 degrees apart in latitude. With batches of 100 that is one full
            // batch and one of 50, and the last point, index 149, falls in the second batch.
            for (int i = 0; i < 150; i++) {
                segments.get(0).add(point(-43.72 + i * 0.001, 170.07));
            }
            Analytics.execute(new TrackElevationTask(elevations, tracks.getTracks().get(0), segments));
            assertEquals(ElevationLoadResult.SUCCESS, DataServicesTest.await(events, e -> e == ElevationLoadResult.SUCCESS));
            assertNotNull(segments.get(0).get(149).getElevation());

        } finally {
            EventBusHelper.unregister(this);
        }
    }

    @Test
    public void tooManyPointsAreRefusedAndAThrottledBatchIsRetried() throws Exception {
        // The singleton is cleared before and after this test, so the client altered here is
        // neither taken from nor left for other tests.
        CachingElevationFetcher.instance = null;
        CachingElevationFetcher elevations = CachingElevationFetcher.getInstance(app);
        // The service answers 429 to the first request, then serves again.
        java.util.concurrent.atomic.AtomicInteger calls = new java.util.concurrent.atomic.AtomicInteger();
        // An application interceptor sees every call and counts it in calls. The first call gets a
        // built 429 with an empty body, and the rest go on to the server.
        elevations.client = elevations.client.newBuilder().addInterceptor(chain -> {
            if (calls.getAndIncrement() == 0) {
                return new okhttp3.Response.Builder().request(chain.request()).protocol(okhttp3.Protocol.HTTP_1_1)
                        .code(429).message("Too Many Requests").body(okhttp3.ResponseBody.create(null, "")).build();
            }
            return chain.proceed(chain.request());
        }).build();
        try {
            List<List<LatLngEle>> tooMany = new ArrayList<>();
            tooMany.add(new ArrayList<>());
            // 1,801 points must be refused with SIZE_LIMIT before any request is made, which calls
            // staying at 0 confirms.
            for (int i = 0; i < 1801; i++) {
                tooMany.get(0).add(point(-44.0 + i * 0.0001, 169.0));
            }
            List<List<LatLngEle>> some = new ArrayList<>();
            some.add(new ArrayList<>());
            for (int i = 0; i < 30; i++) {
                some.get(0).add(point(-44.5 + i * 0.001, 168.5));
            }
            // fetchElevations returns its result directly, so it runs on its own thread and
            // FutureTask.get bounds the wait. The retried run gets 20 s rather than 5 to leave
            // room for the retry.
            java.util.concurrent.FutureTask<ElevationLoadResult> limit = new java.util.concurrent.FutureTask<>(() -> elevations.fetchElevations(tooMany));
            new Thread(limit).start();
            assertEquals(ElevationLoadResult.SIZE_LIMIT, limit.get(5, TimeUnit.SECONDS));
            assertEquals(0, calls.get());

            java.util.concurrent.FutureTask<ElevationLoadResult> retried = new java.util.concurrent.FutureTask<>(() -> elevations.fetchElevations(some));
            new Thread(retried).start();
            assertEquals(ElevationLoadResult.SUCCESS, retried.get(20, TimeUnit.SECONDS));
            // Three calls in all, the first of them the 429, for a single batch of 30 points.
            assertEquals(3, calls.get());
            assertNotNull(some.get(0).get(29).getElevation());
        } finally {
            CachingElevationFetcher.instance = null;
        }
    }
}
