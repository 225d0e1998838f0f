package nz.co.lanmefen.topo.track.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.map.callback.TrackEditStateHolder;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import androidx.appcompat.app.AlertDialog;
import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.purchase.PurchaseActivity_;
import nz.co.lanmefen.topo.track.model.LatLngEle;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EditTrackActivityTest {

    /**
     * Three nearby points; HUT lies between PEAK and SADDLE in both latitude (-43.595, -43.6,
     * -43.61) and longitude (170.142, 170.15, 170.16), which the insert test relies on.
     */
    private static final LatLng PEAK = new LatLng(-43.595, 170.142);
    private static final LatLng HUT = new LatLng(-43.6, 170.15);
    private static final LatLng SADDLE = new LatLng(-43.61, 170.16);

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Before
    public void freshHistory() {
        TrackEditStateHolder.instance = null;
    }

    /**
     * Polls up to 500 times at 10 ms, about 5 s, idling the main looper each pass, and fails the
     * test if the condition never holds.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * One idle runs the getMapAsync callback; the map is fetched again on each call rather than
     * kept.
     */
    private static GoogleMap map(EditTrackActivity_ activity) {
        GoogleMap[] map = new GoogleMap[1];
        activity.mapFragment.getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /**
     * Every test starts from here, because editing actions are only tried once the history reports
     * active.
     */
    private static EditTrackActivity_ open() throws InterruptedException {
        EditTrackActivity_ activity = Robolectric.buildActivity(EditTrackActivity_.class).setup().get();
        waitFor(() -> activity.editHistory.isActive());
        return activity;
    }

    private static void click(EditTrackActivity_ activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Centres the map on the target, clicks the control and waits for the undo stack to grow, so
     * the entry on top is the point just added. It returns that same LatLngEle object, which tests
     * compare by identity or assign to startEle and endEle.
     */
    private static LatLngEle addPointAt(EditTrackActivity_ activity, LatLng where) throws InterruptedException {
        map(activity).moveCamera(CameraUpdateFactory.newLatLng(where));
        // The size is taken before the click because earlier points are already on the stack.
        int before = activity.editHistory.undoStack.size();
        click(activity, 2131361896);
        waitFor(() -> activity.editHistory.undoStack.size() > before);
        LatLngEle point = activity.editHistory.undoStack.peek().point;
        // the new point's elevation comes from the local server, then the profile reloads
        waitFor(() -> point.getElevation() != null);
        // A short pause and idle give the reload that follows the elevation time to post and run
        // before the caller goes on.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        return point;
    }

    /**
     * Matches by exact LatLng equality and returns null when no marker is at that position.
     */
    private static Marker markerAt(GoogleMap map, LatLng at) {
        for (Marker m : map.getMarkers()) {
            if (m.getPosition().equals(at)) return m;
        }
        return null;
    }

    @Test
    public void addsAPointAtTheMapCentre() throws Exception {
        EditTrackActivity_ activity = open();
        LatLngEle point = addPointAt(activity, PEAK);

        // Points are kept as a list of segments; a fresh editor has one segment, here holding the
        // single added point.
        List<LatLngEle> line = activity.editHistory.segments.get(0);
        assertEquals(1, line.size());
        assertEquals(PEAK, line.get(0).getLatLng());
        assertEquals(TrackEditAction.Type.ADD, activity.editHistory.undoStack.peek().type);
        assertNotNull(markerAt(map(activity), PEAK));
    }

    private static String text(EditTrackActivity_ activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void saveNeedsPointsThenAName() throws Exception {
        EditTrackActivity_ activity = open();
        // With no points the message view shows one string; after a point is added but with no
        // name it shows another, and the activity stays open both times.
        click(activity, 2131362356);
        assertEquals(activity.getString(2131951801), text(activity, 2131362241));

        addPointAt(activity, PEAK);
        click(activity, 2131362356);
        assertEquals(activity.getString(2131951816), text(activity, 2131362241));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void savesTheTrackAsGpxAndCloses() throws Exception {
        EditTrackActivity_ activity = open();
        addPointAt(activity, PEAK);
        addPointAt(activity, HUT);
        ((EditText) activity.findViewById(2131362240)).setText("Ridge walk");
        click(activity, 2131362356);

        // Finishing is taken as the end of the save; the file is then read back through the
        // activity's repository.
        waitFor(activity::isFinishing);
        File saved = new File(activity.trackRepository.tracksDir, "Ridge walk.gpx");
        assertTrue(saved.exists());
        assertEquals(2, activity.trackRepository.readSegments(saved).get(0).size());
    }

    @Test
    public void opensATrackFileAtTheMapsPosition() throws Exception {
        EditTrackActivity_ first = open();
        addPointAt(first, PEAK);
        addPointAt(first, HUT);
        ((EditText) first.findViewById(2131362240)).setText("Hut route");
        click(first, 2131362356);
        waitFor(first::isFinishing);
        // Cleared between the two editors so the second starts from the saved file, not from the
        // first editor's history.
        TrackEditStateHolder.instance = null;

        // The intent names the saved file and a camera position, zoom and bearing for the map.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditTrackActivity_.class)
                .putExtra("file", new File(first.trackRepository.tracksDir, "Hut route.gpx"))
                .putExtra("position", SADDLE).putExtra("zoom", 13f).putExtra("bearing", 0f)
                .putExtra("activate", Boolean.TRUE);
        EditTrackActivity_ activity = Robolectric.buildActivity(EditTrackActivity_.class, intent).setup().get();
        waitFor(() -> activity.editHistory.isActive());
        // A camera zoom of 13 shows the intent's camera was applied; map(activity) is fetched
        // afresh on each pass.
        waitFor(() -> map(activity) != null && map(activity).getCameraPosition().zoom == 13f);

        assertEquals("Hut route", text(activity, 2131362240));
        // The camera target is SADDLE, the intent's position, although the track's points are PEAK
        // and HUT.
        assertEquals(SADDLE, map(activity).getCameraPosition().target);
        assertEquals(2, activity.editHistory.segments.get(0).size());
    }

    @Test
    public void exitWithEditsAsksFirst() throws Exception {
        EditTrackActivity_ activity = open();
        addPointAt(activity, PEAK);
        // With an unsaved point, back opens a confirmation dialog instead of closing.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming the dialog finishes the activity once the main looper runs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitWithoutEditsCloses() throws Exception {
        EditTrackActivity_ activity = open();
        // With no edits this click finishes at once, with no dialog.
        click(activity, 2131361936);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void undoWithNothingToUndoSaysSo() throws Exception {
        EditTrackActivity_ activity = open();
        // With an empty undo stack the click only shows a toast.
        click(activity, 2131362341);
        assertEquals(activity.getString(2131951806), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void undoOfAnAddTakesThePointAway() throws Exception {
        EditTrackActivity_ activity = open();
        addPointAt(activity, PEAK);
        click(activity, 2131362341);
        waitFor(() -> activity.editHistory.segments.get(0).isEmpty());
        assertNull(markerAt(map(activity), PEAK));
    }

    @Test
    public void insertsAPointIntoTheNearestSpan() throws Exception {
        EditTrackActivity_ activity = open();
        addPointAt(activity, PEAK);
        addPointAt(activity, SADDLE);
        map(activity).moveCamera(CameraUpdateFactory.newLatLng(HUT));
        // Inserted at the map centre, HUT lands at index 1 between PEAK and SADDLE rather than at
        // the end.
        click(activity, 2131362127);
        waitFor(() -> activity.editHistory.segments.get(0).size() == 3);

        assertEquals(HUT, activity.editHistory.segments.get(0).get(1).getLatLng());
    }

    @Test
    public void addsAMarker() throws Exception {
        EditTrackActivity_ activity = open();
        map(activity).moveCamera(CameraUpdateFactory.newLatLng(HUT));
        click(activity, 2131362165);
        waitFor(() -> activity.editHistory.markers.size() == 1);

        // A new marker gets the name "Marker" and the camera centre's position.
        assertEquals("Marker", activity.editHistory.markers.get(0).getName());
        assertEquals(HUT.latitude, activity.editHistory.markers.get(0).getLatitude(), 1e-9);
    }

    @Test
    public void movesTheSelectedPointToTheCentreAndUndoPutsItsMarkerBack() throws Exception {
        EditTrackActivity_ activity = open();
        addPointAt(activity, PEAK);
        map(activity).moveCamera(CameraUpdateFactory.newLatLng(HUT));
        // Moves the only point, PEAK, to the centre; the map then has a marker at HUT.
        click(activity, 2131362211);
        waitFor(() -> HUT.equals(activity.editHistory.segments.get(0).get(0).getLatLng()));
        assertNotNull(markerAt(map(activity), HUT));

        // Undo puts the point back at PEAK and moves its marker with it, leaving none at HUT.
        click(activity, 2131362341);
        waitFor(() -> PEAK.equals(activity.editHistory.segments.get(0).get(0).getLatLng()));
        assertNotNull(markerAt(map(activity), PEAK));
        assertNull(markerAt(map(activity), HUT));
    }

    @Test
    public void deletesTheSelectedPoint() throws Exception {
        EditTrackActivity_ activity = open();
        addPointAt(activity, PEAK);
        // Assigning the returned object to startEle makes HUT the point to delete, so only PEAK
        // remains.
        activity.startEle = addPointAt(activity, HUT);
        click(activity, 2131362009);
        waitFor(() -> activity.editHistory.segments.get(0).size() == 1);

        assertEquals(PEAK, activity.editHistory.segments.get(0).get(0).getLatLng());
        assertNull(markerAt(map(activity), HUT));
    }

    @Test
    public void deletesARangeInRangeMode() throws Exception {
        EditTrackActivity_ activity = open();
        LatLngEle peak = addPointAt(activity, PEAK);
        LatLngEle hut = addPointAt(activity, HUT);
        addPointAt(activity, SADDLE);
        // This click turns on elevationMode, the range selection mode that startEle and endEle
        // then bound.
        click(activity, 2131362380);
        assertTrue(activity.elevationMode);
        activity.startEle = peak;
        activity.endEle = hut;
        // Deleting the PEAK to HUT range leaves only SADDLE, and the delete leaves range mode.
        click(activity, 2131362009);
        waitFor(() -> activity.editHistory.segments.get(0).size() == 1);

        assertEquals(SADDLE, activity.editHistory.segments.get(0).get(0).getLatLng());
        assertFalse(activity.elevationMode);
    }

    @Test
    public void splitKeepsHeadPointsThatShareCoordinatesWithTheTail() throws Exception {
        EditTrackActivity_ activity = open();
        // back has PEAK's coordinates, so it equals a in position but is a different object.
        LatLngEle a = point(PEAK), b = point(HUT), c = point(SADDLE), back = point(PEAK);
        activity.editHistory.segments.get(0).addAll(List.of(a, b, c, back));
        activity.startEle = b;
        // Splitting at b drops b and leaves [a] and [c, back]; a stays in the head although back,
        // in the tail, shares its coordinates.
        click(activity, 2131362411);

        assertEquals(List.of(List.of(a), List.of(c, back)), activity.editHistory.segments);
        assertEquals(TrackEditAction.Type.SPLIT, activity.editHistory.undoStack.peek().type);
    }

    @Test
    public void joinModeJoinsTheSelectedSegmentWithATappedPoint() throws Exception {
        EditTrackActivity_ activity = open();
        LatLngEle a = point(PEAK), b = point(HUT);
        activity.editHistory.segments.get(0).add(a);
        activity.editHistory.segments.add(new ArrayList<>(List.of(b)));
        GoogleMap map = map(activity);
        // The points were put straight into the segments, so their markers are added by hand for
        // the taps below to find.
        activity.addElevationMarker(map, a);
        activity.addElevationMarker(map, b);
        map.clickMarker(markerAt(map, PEAK));
        // Tapping PEAK selected a; after this click the test expects imperialUnits to be true, and
        // the next marker tap joins the two segments.
        click(activity, 2131362199);
        assertTrue(activity.imperialUnits);
        map.clickMarker(markerAt(map, HUT));
        shadowOf(Looper.getMainLooper()).idle();

        // Segment [a] and segment [b] become the single segment [a, b], recorded as a MERGE.
        assertEquals(List.of(List.of(a, b)), activity.editHistory.segments);
        assertEquals(TrackEditAction.Type.MERGE, activity.editHistory.undoStack.peek().type);
    }

    @Test
    public void fetchesElevationsForTheSelectionAndUndoTakesThemAway() throws Exception {
        EditTrackActivity_ activity = open();
        LatLngEle peak = addPointAt(activity, PEAK);
        // Cleared so the fetch has an elevation to fill, and so the undo below has no elevation to
        // return to.
        peak.setElevation(null);
        activity.startEle = peak;
        click(activity, 2131362051);

        // Waits until the elevation is set and the history reports active again before checking
        // the stack.
        waitFor(() -> peak.getElevation() != null && activity.editHistory.isActive());
        assertEquals(TrackEditAction.Type.ELEVATION, activity.editHistory.undoStack.peek().type);

        // the point had no elevation before the fetch, and has none again after the undo
        click(activity, 2131362341);
        waitFor(() -> peak.getElevation() == null && activity.editHistory.isActive());
        // After the undo the top of the stack is the earlier ADD.
        assertEquals(TrackEditAction.Type.ADD, activity.editHistory.undoStack.peek().type);
    }

    @Test
    public void fetchWithNoSelectedPointInTheTrackKeepsTheEditorUsable() throws Exception {
        EditTrackActivity_ activity = open();
        addPointAt(activity, PEAK);
        // Neither selected point belongs to the track, and the fetch must still leave the history
        // active.
        activity.startEle = point(HUT);
        activity.endEle = point(SADDLE);
        click(activity, 2131362051);

        assertTrue(activity.editHistory.isActive());
    }

    @Test
    public void zoomButtonsAndCompass() throws Exception {
        EditTrackActivity_ activity = open();
        GoogleMap map = map(activity);
        // Target PEAK, zoom 10, tilt 0, bearing 90.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new com.google.android.gms.maps.model.CameraPosition(PEAK, 10f, 0f, 90f)));
        // One zoom button raises the zoom from 10 to 11, the other lowers it back to 10.
        click(activity, 2131362528);
        waitFor(() -> map.getCameraPosition().zoom == 11f);
        click(activity, 2131362529);
        waitFor(() -> map.getCameraPosition().zoom == 10f);

        // The compass turns the bearing from 90 back to 0.
        click(activity, 2131361984);
        waitFor(() -> map.getCameraPosition().bearing == 0f);
    }

    @Test
    public void focusesOnTheSelectedPoint() throws Exception {
        EditTrackActivity_ activity = open();
        addPointAt(activity, PEAK);
        map(activity).moveCamera(CameraUpdateFactory.newLatLng(SADDLE));
        // The camera is moved away to SADDLE first, so only the click can bring it back to the
        // selected PEAK.
        click(activity, 2131362527);
        waitFor(() -> PEAK.equals(map(activity).getCameraPosition().target));
    }

    @Test
    public void showsOfflineWhenTheNetworkGoes() throws Exception {
        EditTrackActivity_ activity = open();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Clearing the network info alone changes nothing on screen; the broadcast of the
        // connectivity change makes the activity check again.
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(2131362062).getVisibility());
        // The text is " - " followed by the lower-cased string.
        assertEquals(" - " + activity.getString(2131951797).toLowerCase(), text(activity, 2131362062));
    }

    @Test
    public void upgradeOpensThePurchaseScreen() throws Exception {
        EditTrackActivity_ activity = open();
        click(activity, 2131362008);
        // The purchase screen is started for a result, so it is read from the result queue.
        assertEquals(PurchaseActivity_.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void savingUnderATakenNameSaysSoInALongToast() throws Exception {
        EditTrackActivity_ activity = open();
        addPointAt(activity, PEAK);
        // Creates the target file beforehand so the save finds the name already taken.
        activity.trackRepository.tracksDir.mkdirs();
        assertTrue(new File(activity.trackRepository.tracksDir, "Taken.gpx").createNewFile());
        ((EditText) activity.findViewById(2131362240)).setText("Taken");
        click(activity, 2131362356);

        waitFor(() -> activity.getString(R.string.track_save_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertFalse(activity.isFinishing());
        // After the failed save the activity stays open and backPending is left false.
        assertFalse(activity.backPending);
    }

    @Test
    public void undoOfASplitJoinsTheSegmentAgain() throws Exception {
        EditTrackActivity_ activity = open();
        LatLngEle a = point(PEAK), b = point(HUT), c = point(SADDLE);
        activity.editHistory.segments.get(0).addAll(List.of(a, b, c));
        activity.startEle = b;
        // Splitting a, b, c at b leaves two segments.
        click(activity, 2131362411);
        assertEquals(2, activity.editHistory.segments.size());

        click(activity, 2131362341);
        // Undo brings back the single segment with b restored between a and c.
        waitFor(() -> activity.editHistory.segments.size() == 1 && activity.editHistory.segments.get(0).size() == 3);
        assertEquals(List.of(List.of(a, b, c)), activity.editHistory.segments);
    }

    @Test
    public void pickingOnTheChartSelectsThePointAndTheMapFollows() throws Exception {
        EditTrackActivity_ activity = open();
        addPointAt(activity, PEAK);
        LatLngEle hut = addPointAt(activity, HUT);
        map(activity).moveCamera(CameraUpdateFactory.newLatLng(SADDLE));
        // entryByEle maps each point to its chart entry; highlighting that entry's x on the first
        // data set acts like a pick on the chart.
        com.github.mikephil.charting.data.Entry entry = (com.github.mikephil.charting.data.Entry) activity.entryByEle.get(hut);
        activity.elevationChart.highlightValue(entry.getX(), 0);

        // Compared by identity: the selection must be the same object the chart entry was built
        // from.
        assertTrue(hut == activity.startEle);
        waitFor(() -> HUT.equals(map(activity).getCameraPosition().target));
    }

    @Test
    public void volumeKeysZoomWhenTheSettingIsOn() throws Exception {
        EditTrackActivity_ activity = open();
        // commit writes the preference synchronously, so the key press below already sees it.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean(activity.getString(R.string.opaque_controls), true).commit();
        GoogleMap map = map(activity);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(PEAK, 10f));

        // A true result means the key was consumed; the zoom then goes from 10 to 11.
        assertTrue(activity.onKeyDown(android.view.KeyEvent.KEYCODE_VOLUME_UP, null));
        waitFor(() -> map.getCameraPosition().zoom == 11f);
    }

    @Test
    public void theBannerShowsWhenAnAdArrives() throws Exception {
        EditTrackActivity_ activity = open();
        // The banner starts invisible until an advert event arrives.
        assertEquals(View.INVISIBLE, activity.findViewById(2131361894).getVisibility());
        // Posting DISPLAYED on the bus shows the banner and hides the view the upgrade test
        // clicks.
        app.events.EventBusHelper.post(events.AdvertisingEvent.DISPLAYED);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(2131361894).getVisibility());
        assertEquals(View.GONE, activity.findViewById(2131362008).getVisibility());
    }

    /**
     * Builds a point with only a position and no elevation, for tests that fill segments directly.
     */
    private static LatLngEle point(LatLng at) {
        LatLngEle e = new LatLngEle();
        e.setLatLng(at);
        return e;
    }
}
