/*
 * Runs the data services against StandInServer, which is started once per class: hut, track and
 * campsite lookups, location updates, tile responses from SharedElevationClient, and marker icon
 * sizing. Background tasks run through Analytics.execute and report back by posting events. The
 * test instance registers on the bus, and its subscribers put each event into a blocking queue
 * that await drains with a time limit. Where a service sets a field instead of posting, the tests
 * poll that field in 10 ms steps for up to five seconds. Singletons are set to null before
 * getInstance so each run starts from a new object.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import app.events.EventBusHelper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.trackmap.DocTrackRepository;
import background.Analytics;
import events.FetchState;
import nz.co.lanmefen.topo.marker.doc.model.Hut;
import nz.co.lanmefen.topo.marker.model.Marker;
import nz.co.lanmefen.topo.track.doc.model.DocTrack;
import server.StandInServer;

import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Subscribe
    public void onCampsite(nz.co.lanmefen.topo.marker.doc.model.Campsite campsite) {
        events.add(campsite);
    }

    @Subscribe
    public void onLocation(android.location.Location location) {
        events.add(location);
    }

    @Subscribe
    public void onHut(Hut hut) {
        events.add(hut);
    }

    @Subscribe
    public void onTrack(DocTrack track) {
        events.add(track);
    }

    @Subscribe
    public void onState(FetchState state) {
        events.add(state);
    }

    /** Waits up to five seconds for an event that passes the test; other events are skipped. */
    static Object await(java.util.concurrent.BlockingQueue<Object> events, java.util.function.Predicate<Object> wanted)
            throws InterruptedException {
        // Each poll waits only for the time that is left, so the whole call stays within five
        // seconds however many unwanted events arrive; for example, after 3.2 s of skipped events
        // the next poll waits at most 1.8 s. Skipped events are consumed, so a later await cannot
        // see them. On timeout the method returns null and the caller's assertion fails.
        long end = System.currentTimeMillis() + 5000;
        for (long left; (left = end - System.currentTimeMillis()) > 0; ) {
            Object event = events.poll(left, TimeUnit.MILLISECONDS);
            if (event != null && wanted.test(event)) {
                return event;
            }
        }
        return null;
    }

    @Test
    public void hutDetailsTracksAndSheetReferenceComeFromTheServer() throws Exception {
        // The bus helper is set up with the application before register is called. The unregister
        // in finally stops this instance from collecting events after the test ends.
        EventBusHelper.getInstance(app);
        EventBusHelper.register(this);
        try {
            // A hut's details: found, and a 404 for an unknown id.
            HutFetcher huts = new HutFetcher();
            huts.context = app;
            huts.client = new okhttp3.OkHttpClient();
            Analytics.execute(new NamedLookupTask(huts, "100031690"));
            assertEquals("Mueller Hut", ((Hut) await(events, e -> e instanceof Hut)).getName());
            Analytics.execute(new NamedLookupTask(huts, "nothing-here"));
            assertEquals(FetchState.NOT_FOUND, await(events, e -> e == FetchState.NOT_FOUND));

            // The DOC tracks list: cache first, then the network.
            DocTrackRepository.instance = null;
            // Both singletons are cleared so that getInstance builds a new repository that loads
            // the list again. The loop then waits up to 500 × 10 ms for the list to fill.
            TrackRepositoryImpl.instance = null;
            DocTrackRepository tracks = DocTrackRepository.getInstance(app);
            for (int i = 0; i < 500 && tracks.getTracks().isEmpty(); i++) {
                Thread.sleep(10);
            }
            // The lower-case query still finds the title-case name.
            assertEquals("Hooker Valley Track", tracks.search("hooker valley").get(0).getName());
            Analytics.execute(new FetchTrackTask(tracks.cache, "100061001"));
            assertEquals("Hooker Valley Track", ((DocTrack) await(events, e -> e instanceof DocTrack)).getName());

            // A marker's map-sheet reference.

            AsyncMarkerReferenceFetcher references = new AsyncMarkerReferenceFetcher();
            references.context = app;
            Marker marker = new Marker();
            marker.setLatitude(-43.72);
            marker.setLongitude(170.07);
            // The reference is set on the marker itself rather than posted, which is why the loop
            // below polls it.
            references.fetchReference(marker);
            for (int i = 0; i < 500 && marker.getReference() == null; i++) {
                Thread.sleep(10);
            }
            assertNotNull(marker.getReference());
        } finally {
            EventBusHelper.unregister(this);
        }
    }

    /**
     * Builds a repository whose OkHttp client keeps a 33,554,432-byte (32 MiB) disk cache under
     * "campsites" in the files directory. Every repository made here shares that directory, which
     * is how the offline one reads what the online one stored. The optional interceptor is added
     * as a network interceptor, which OkHttp runs only for requests that go to the network, not
     * for answers served from the cache.
     */
    private static CampsiteRepositoryImpl campsites(Application app, okhttp3.Interceptor network) {
        CampsiteRepositoryImpl repository = new CampsiteRepositoryImpl();
        repository.context = app;
        okhttp3.OkHttpClient.Builder client = new okhttp3.OkHttpClient.Builder()
                .cache(new okhttp3.Cache(new java.io.File(app.getFilesDir(), "campsites"), 33554432L));
        if (network != null) {
            client.addNetworkInterceptor(network);
        }
        repository.httpClient = client.build();
        return repository;
    }

    @Test
    public void campsitesComeFromTheCacheFirstThenTheNetwork() throws Exception {
        EventBusHelper.getInstance(app);
        EventBusHelper.register(this);
        try {
            // Online: the list and a campsite's details come from the server and are cached.
            CampsiteRepositoryImpl online = campsites(app, null);
            Analytics.execute(new FetchCampsitesTask(online));
            assertEquals(FetchState.FETCHED, await(events, e -> e == FetchState.FETCHED));
            assertEquals("White Horse Hill Campground", online.campsites.get(0).getName());
            Analytics.execute(new FetchCampsiteTask(online, "100051001"));
            assertEquals("White Horse Hill Campground",
                    ((nz.co.lanmefen.topo.marker.doc.model.Campsite) await(events, e -> e instanceof nz.co.lanmefen.topo.marker.doc.model.Campsite)).getName());
            Analytics.execute(new FetchCampsiteTask(online, "nothing-here"));
            assertEquals(FetchState.NOT_FOUND, await(events, e -> e == FetchState.NOT_FOUND));

            // Offline: the cached list still loads, and a cached detail is found without the network.
            CampsiteRepositoryImpl offline = campsites(app, chain -> {
                throw new java.io.IOException("offline");
            });
            Analytics.execute(new FetchCampsitesTask(offline));
            // The first await consumed the earlier FETCHED, so this one waits for the offline
            // run's own FETCHED.
            assertEquals(FetchState.FETCHED, await(events, e -> e == FetchState.FETCHED));
            assertEquals(online.campsites.size(), offline.campsites.size());
            // fetchCampsite returns its result directly. An id that was never fetched online has
            // no cached entry and comes back null.
            assertEquals("White Horse Hill Campground", offline.fetchCampsite("100051001").getName());
            assertEquals(null, offline.fetchCampsite("100051999"));
        } finally {
            EventBusHelper.unregister(this);
        }
    }

    @Test
    public void myLocationUpdatesUntilStopped() throws Exception {
        // The permission is granted first because the platform refuses location requests without
        // it.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        EventBusHelper.getInstance(app);
        EventBusHelper.register(this);
        try {
            LocationService.instance = null;
            LocationService locations = LocationService.getInstance(app);
            locations.startUpdates();
            android.location.LocationManager manager = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
            android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
            fix.setLatitude(-43.72);
            fix.setLongitude(170.07);
            fix.setTime(System.currentTimeMillis());
            // The shadow manager delivers the fix to the registered listeners, and idling the main
            // looper runs any callbacks queued there before the checks.
            shadowOf(manager).simulateLocation(fix);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(-43.72, ((android.location.Location) await(events, e -> e instanceof android.location.Location)).getLatitude(), 1e-9);
            assertEquals(170.07, locations.getLastLocation().getLongitude(), 1e-9);

            // Stopped (off the main thread): the fixes are dropped and no more arrive.
            locations.stopUpdates();
            // The clearing is asynchronous, so the test polls for the null. A fix simulated
            // afterwards must leave the value null, which shows the listener is gone.
            for (int i = 0; i < 500 && locations.getLastLocation() != null; i++) {
                Thread.sleep(10);
            }
            assertEquals(null, locations.getLastLocation());
            shadowOf(manager).simulateLocation(fix);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(null, locations.getLastLocation());
        } finally {
            EventBusHelper.unregister(this);
        }
    }

    @Test
    public void tilesAreFetchedOnceThenServedFromTheCache() throws Exception {
        // The singleton is cleared so nothing is held yet. The same template and numbers are
        // passed in every call, so each call addresses the same tile.
        SharedElevationClient.instance = null;
        SharedElevationClient tiles = SharedElevationClient.getInstance(app);
        int template = 2131951993;
        // Before any request fetchResponse returns null. requestIfMissing then fetches in the
        // background, and the loop polls until the response appears.
        assertEquals(null, tiles.fetchResponse(template, 1010, 640, 11, null));
        tiles.requestIfMissing(template, 1010, 640, 11, null);
        okhttp3.Response cached = null;
        for (int i = 0; i < 500 && cached == null; i++) {
            Thread.sleep(10);
            cached = tiles.fetchResponse(template, 1010, 640, 11, null);
        }
        assertNotNull(cached);
        assertTrue(cached.isSuccessful());
        assertTrue(cached.body().bytes().length > 0);
        // With the tile held, this returns a successful response. Closing it releases its body.
        okhttp3.Response again = tiles.fetchOrWaitForRunning(template, 1010, 640, 11, null);
        assertTrue(again.isSuccessful());
        again.close();
    }

    @Test
    public void markerIconsGrowWithTheirLabel() {
        // Each createBitmap measures the current text of textView, so a longer label gives a wider
        // bitmap.
        app.marker.MarkerIconGenerator icons = new app.marker.MarkerIconGenerator(app);
        icons.textView.setText("A");
        android.graphics.Bitmap small = icons.createBitmap();
        icons.textView.setText("Mueller Hut, Aoraki");
        android.graphics.Bitmap large = icons.createBitmap();
        assertTrue(small.getWidth() > 0 && small.getHeight() > 0);
        assertTrue(large.getWidth() > small.getWidth());
    }
}
