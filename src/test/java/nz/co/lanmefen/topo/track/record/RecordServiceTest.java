/*
 * These Robolectric tests drive RecordService_ through Intents carrying RecordingService's start,
 * pause, resume and stop actions. They feed it simulated GPS fixes through the shadow
 * LocationManager. Each test then checks the static state on RecordingService, the service's
 * distance and lastMoveTime fields, its notifications and the GPX files under TrackManager's
 * tracksDir. start() resets shared static state and builds a fresh service before every test, and
 * stop() sends the stop action after it. Time here is partly the real wall clock and partly
 * Robolectric's looper clock, so the helpers sleep for real and then idle the main looper.
 */
package nz.co.lanmefen.topo.track.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import app.recording.RecordingService;
import app.data.LocationService;
import app.track.TrackManager;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import nz.co.lanmefen.topo.track.model.LatLngEle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class RecordServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The controller built in start(); service is the instance every helper commands and inspects.
     */
    private ServiceController<RecordService_> controller;
    private RecordService_ service;

    @Before
    public void start() throws Exception {
        // Static state outlives a single test, so the singletons are cleared before the service is
        // built.
        LocationService.instance = null;
        // the singleton would keep an earlier test's tracks folder
        TrackManager.instance = null;
        // Cleared first, so only the start command can make the first test's isRecording() true.
        RecordingService.recording.set(false);
        // The permission and GPS provider are set up before the start command, because fix()
        // simulates fixes on GPS_PROVIDER.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(app.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // create() runs before startCommand, which delivers ACTION_START with start id 1.
        controller = Robolectric.buildService(RecordService_.class,
                new Intent(app, RecordService_.class).setAction(RecordingService.ACTION_START)).create().startCommand(0, 1);
        service = controller.get();
        // fixes within the first second after start are dropped (System.currentTimeMillis is real here)
        Thread.sleep(1100);
    }

    @After
    public void stop() {
        // The flag is cleared again even if the stop command left it set; start() clears it too.
        command(RecordingService.ACTION_STOP);
        RecordingService.recording.set(false);
    }

    /**
     * The command goes straight to onStartCommand on the same instance, with start id 2.
     */
    private void command(String action) {
        service.onStartCommand(new Intent(app, RecordService_.class).setAction(action), 0, 2);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about 10 seconds of real time, idling the main looper each
        // round so posted work runs.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A condition still false after the last round fails the test here.
        assertTrue(done.getAsBoolean());
    }

    /** A fix metres north of the start point, through Android's LocationManager. */
    private void fix(double metresNorth, float accuracy) throws InterruptedException {
        long before = RecordingService.totalPointCount();
        Location l = new Location(LocationManager.GPS_PROVIDER);
        // 111195 m is one degree of latitude on a sphere of radius 6371 km, so 30 m north adds
        // about 0.00027 degrees.
        l.setLatitude(-43.6 + metresNorth / 111195.0);
        l.setLongitude(170.15);
        l.setAccuracy(accuracy);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(app.LOCATION_SERVICE)).simulateLocation(l);
        // The first idle delivers the fix to listeners on the main looper, and the real 150 ms
        // sleep lets work on other threads run.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(150);
        // Advances the looper clock 6 seconds, so work posted with a delay of up to 6 s also runs
        // before the next fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    private Notification notification() {
        return shadowOf(service).getLastForegroundNotification();
    }

    @Test
    public void startShowsAForegroundNotificationWithStop() {
        assertTrue(RecordingService.isRecording());
        assertNotNull(notification());
        // The first action on the foreground notification must carry this string resource's title.
        assertEquals(app.getString(0x7f13027c), notification().actions[0].title.toString());
    }

    @Test
    public void keepsAccurateFixesTenMetresApartAndSumsTheDistance() throws Exception {
        fix(0, 5);
        fix(30, 5);
        fix(35, 5);   // within 10 m: dropped
        fix(50, 80);  // inaccurate: dropped
        fix(60, 5);
        // The kept points are at 0, 30 and 60 m, giving 3 points and a distance of 30 + 30 = 60 m.
        assertEquals(3, RecordingService.totalPointCount());
        assertEquals(60, service.distance, 0.5);
        command(RecordingService.ACTION_PAUSE);
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(app.NOTIFICATION_SERVICE);
        // After the pause, the notification posted with id 2 is read from the NotificationManager
        // rather than from the foreground record.
        Notification shown = shadowOf(nm).getNotification(2);
        assertEquals(app.getString(0x7f130247), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(0x7f13024b), shown.actions[1].title.toString());
    }

    @Test
    public void savesTheTrackEveryHundredMetres() throws Exception {
        fix(0, 5);
        fix(60, 5);
        fix(120, 5);
        // The fixes at 0, 60 and 120 m cover 120 m, which passes the first 100 m mark once.
        File dir = TrackManager.getInstance(app).tracksDir;
        // The file may be written off the main thread, so the check polls for it.
        waitFor(() -> dir.listFiles() != null && dir.listFiles().length == 1);
        File file = dir.listFiles()[0];
        assertTrue(file.getName(), file.getName().endsWith(".gpx") && file.getName().startsWith(RecordingService.sessionStart.substring(0, 10)));
        List<List<LatLngEle>> segments = TrackManager.getInstance(app).readSegments(file);
        // The saved file holds all three points in its first segment.
        assertEquals(3, segments.get(0).size());
    }

    @Test
    public void autoPausesAfterThirtyMinutesStill() throws Exception {
        fix(0, 5);
        fix(30, 5);
        // the wall clock is real: the last move is set back 31 minutes
        service.lastMoveTime -= 31 * 60000L;
        // The 35 m fix lies within 10 m of the last point, so it is no move; with the last move 31
        // minutes back, it must trigger the pause.
        fix(35, 5);
        assertTrue(RecordingService.paused.get());
        assertFalse(RecordingService.isRecording());
    }

    @Test
    public void pauseThenResumeStartsANewSegment() throws Exception {
        fix(0, 5);
        fix(30, 5);
        command(RecordingService.ACTION_PAUSE);
        assertFalse(RecordingService.isRecording());
        // While paused, the 200 m fix is not kept, so the count stays at 2.
        fix(200, 5);
        assertEquals(2, RecordingService.totalPointCount());
        command(RecordingService.ACTION_RESUME);
        fix(500, 5);
        fix(530, 5);
        assertEquals(2, RecordingService.segments.size());
        assertEquals(2, ((List) RecordingService.segments.get(1)).size());
        // The distance is 30 m from the first segment plus 30 m from the second; the 470 m jump
        // from 30 m to 500 m is never added.
        assertEquals(60, service.distance, 0.5);
    }

    @Test
    public void stopSavesAndEndsTheService() throws Exception {
        fix(0, 5);
        fix(30, 5);
        command(RecordingService.ACTION_STOP);
        assertFalse(RecordingService.recording.get());
        File dir = TrackManager.getInstance(app).tracksDir;
        waitFor(() -> dir.listFiles() != null && dir.listFiles().length == 1);
        // The looper is advanced 600 ms, so a stopSelf posted with a delay inside that window has
        // run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
