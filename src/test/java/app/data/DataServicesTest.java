package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.android.gms.measurement.internal.s_2;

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
    private Object await(java.util.function.Predicate<Object> wanted) throws InterruptedException {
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
        s_2.a(app);
        s_2.c(this);
        try {
            // A hut's details: found, and a 404 for an unknown id.
            HutFetcher huts = new HutFetcher();
            huts.context = app;
            huts.client = new okhttp3.OkHttpClient();
            Analytics.execute(new NamedLookupTask(huts, "100031690"));
            assertEquals("Mueller Hut", ((Hut) await(e -> e instanceof Hut)).getName());
            Analytics.execute(new NamedLookupTask(huts, "nothing-here"));
            assertEquals(FetchState.NOT_FOUND, await(e -> e == FetchState.NOT_FOUND));

            // The DOC tracks list: cache first, then the network.
            DocTrackRepository.instance = null;
            TrackRepositoryImpl.instance = null;
            DocTrackRepository tracks = DocTrackRepository.getInstance(app);
            for (int i = 0; i < 500 && tracks.getTracks().isEmpty(); i++) {
                Thread.sleep(10);
            }
            assertEquals("Hooker Valley Track", tracks.search("hooker valley").get(0).getName());
            Analytics.execute(new FetchTrackTask(tracks.cache, "100061001"));
            assertEquals("Hooker Valley Track", ((DocTrack) await(e -> e instanceof DocTrack)).getName());

            // A marker's map-sheet reference.

            AsyncMarkerReferenceFetcher references = new AsyncMarkerReferenceFetcher();
            references.context = app;
            Marker marker = new Marker();
            marker.setLatitude(-43.72);
            marker.setLongitude(170.07);
            references.fetchReference(marker);
            for (int i = 0; i < 500 && marker.getReference() == null; i++) {
                Thread.sleep(10);
            }
            assertNotNull(marker.getReference());
        } finally {
            s_2.e(this);
        }
    }
}
