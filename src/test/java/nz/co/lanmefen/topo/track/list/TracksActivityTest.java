/*
 * Drives TracksActivity_ and the screens it opens under Robolectric, with tracks written straight
 * into the app's files directory. Public static helpers build GPX, KML and FIT content, store
 * tracks as ZIP entries, serve incoming files through content URIs, and start screens whose
 * controllers are kept in started, so after() can tear them down. The test app and its directories
 * are new for every test, while several singletons and the FileProvider root cache survive between
 * tests, so before() clears them first. waitFor polls while idling the main looper, so results
 * posted from background work arrive before the assertions run.
 */
package nz.co.lanmefen.topo.track.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.factory.TrackImporter;
import app.filepicker.FileEntryView;
import app.map2.FileHelper;
import app.map2.TrackFileParser;
import app.recording.RecordingService;
import app.track.TrackManager;
import app.tracks.GpxParser;
import app.tracks.KmlParser;

import com.garmin.fit.FileEncoder;
import com.garmin.fit.FileIdMesg;
import com.garmin.fit.RecordMesg;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.marker.model.Marker;
import nz.co.lanmefen.topo.track.edit.EditTrackActivity_;
import nz.co.lanmefen.topo.track.folder.TrackFolderActivity_;
import nz.co.lanmefen.topo.track.info.TrackInfoActivity_;
import nz.co.lanmefen.topo.track.model.LatLngEle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The local tracks screen as the main map starts it: the list, folders, import, recording, the
 * selection actions and the row menu.
 */
@RunWith(RobolectricTestRunner.class)
public class TracksActivityTest {

    /**
     * GPX with one two-point segment: the second point lies 0.5 degrees south and 0.1 east of the
     * first, with elevations 10 and 20; waypoints is inserted as raw XML before the track, and an
     * empty string means none.
     */
    public static String gpx(double lat, String waypoints) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><gpx version=\"1.1\">" + waypoints
                + "<trk><trkseg><trkpt lat=\"" + lat + "\" lon=\"174.0\"><ele>10</ele></trkpt>"
                + "<trkpt lat=\"" + (lat - 0.5) + "\" lon=\"174.1\"><ele>20</ele></trkpt></trkseg></trk></gpx>";
    }

    /**
     * One LineString of three points, written lon,lat,ele, used as the KML import.
     */
    public static final String KML = "<?xml version=\"1.0\"?><kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document>"
            + "<Placemark><LineString><coordinates>174.0,-41.0,5 174.2,-41.2,6 174.3,-41.3,7</coordinates></LineString>"
            + "</Placemark></Document></kml>";

    /**
     * Controllers of every screen opened through start(); stopScreens tears them down and empties
     * the list after each test.
     */
    public static final List<ActivityController<?>> started = new ArrayList<>();

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the background work the screen started has shown its result. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 polls 20 ms apart (about 10 s); the final assertion fails the test if the
        // condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void before() {
        forgetSingletons();
    }

    @After
    public void after() {
        stopScreens();
    }

    public static void forgetSingletons() {
        // Each test has a new app and files directory, while these keep the first one's.
        try {
            // Clears the FileProvider's cached path roots through reflection, so content URIs
            // resolve against this test's directories; if the field cannot be reached, the test
            // fails with an AssertionError.
            java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Drops the cached instances, so they are created again for the current app on their next
        // use.
        TrackManager.instance = null;
        TrackImporter.instance = null;
        app.marker.io.TrackImporter.instance = null;
        GpxParser.instance = null;
        KmlParser.instance = null;
        FileHelper.instance = null;
        TrackFileParser.instance = null;
        // A recording flag left true by one test would change what the record action does in the
        // next.
        RecordingService.recording.set(false);
    }

    public static void stopScreens() {
        // Pauses, stops and destroys each screen in the order it was started; the idle afterwards
        // runs whatever their teardown posted.
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
        idle();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume; the controller is kept for
        // teardown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    public static File tracks() {
        // The root that TracksActivity lists; it is created when missing.
        File dir = new File(app().getFilesDir(), "tracks");
        dir.mkdirs();
        return dir;
    }

    /** A stored track: tracks are kept as one-entry ZIPs. */
    public static File track(File dir, String name, String text) throws Exception {
        // Creates the folder first, so tracks can be written straight into a subfolder such as
        // "Walks".
        dir.mkdirs();
        File file = new File(dir, name);
        // The file keeps the given name, e.g. "a.gpx", even though it holds a ZIP.
        FileHelper.writeZipEntry(file, new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
        return file;
    }

    /**
     * A file another app hands in: a content URI whose name the app's file provider answers and
     * whose bytes the resolver serves, as another app's provider would.
     */
    public static Uri content(String name, byte[] bytes) throws Exception {
        // Writes the bytes to a real file in the cache, so the provider can build a URI and answer
        // the file's name.
        File dir = new File(app().getCacheDir(), "incoming");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        Uri uri = FileProvider.getUriForFile(app(), "nz.co.lanmefen.topo.fileprovider", file);
        // The supplier makes a new stream over the same bytes each time the URI is opened, so it
        // can be read more than once.
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        return uri;
    }

    /**
     * Encodes a FIT activity with a file id message and three records 0.01 degrees apart in
     * latitude, at altitudes 100 to 102, and returns its bytes.
     */
    public static byte[] fit() throws Exception {
        File file = File.createTempFile("run", ".fit");
        FileEncoder encoder = new FileEncoder(file);
        FileIdMesg id = new FileIdMesg();
        id.setType(com.garmin.fit.File.ACTIVITY);
        encoder.write(id);
        for (int i = 0; i < 3; i++) {
            RecordMesg point = new RecordMesg();
            // Positions are stored as integers: degrees times the fixed factor, rounded.
            point.setPositionLat((int) Math.round((-41.0 - i * 0.01) * 1.1930465E07));
            point.setPositionLong((int) Math.round(174.0 * 1.1930465E07));
            point.setAltitude(100.0F + i);
            encoder.write(point);
        }
        encoder.close();
        return java.nio.file.Files.readAllBytes(file.toPath());
    }

    /**
     * Copies the whole stream and decodes it as UTF-8.
     */
    public static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FileHelper.copyStream(in, out);
        return out.toString("UTF-8");
    }

    /**
     * Reads the text of the screen's current snackbar; if none was shown, the null snackbar throws
     * a NullPointerException.
     */
    public static String snackbar(TracksActivity_ activity) {
        TextView text = activity.snackbarHelper.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text.getText().toString();
    }

    private static TracksActivity_ open() throws Exception {
        TracksActivity_ activity = start(TracksActivity_.class, new Intent(app(), TracksActivity_.class));
        // The adapter is set only after the first listing has loaded.
        waitFor(() -> activity.adapter != null);
        return activity;
    }

    /** Lays the list out and returns the row showing this name. */
    private static FileEntryView row(TracksActivity_ activity, String name) {
        RecyclerView list = activity.recyclerView;
        // Measuring and laying out at a fixed 480 x 1600 makes the RecyclerView create child rows
        // to search; only rows that fit in that height are found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        for (int i = 0; i < list.getChildCount(); i++) {
            FileEntryView row = (FileEntryView) list.getChildAt(i);
            // Rows show track names without the .gpx extension and with escapes decoded, so
            // callers pass the shown name, e.g. "b" for b.gpx.
            if (name.equals(row.nameText.getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static List<String> names(TracksActivity_ activity) {
        List<String> names = new ArrayList<>();
        // Unlike row(), these are the stored file names, extension and escapes included.
        for (File file : activity.adapter.files) {
            names.add(file.getName());
        }
        return names;
    }

    /**
     * Runs a contextual action as if it were tapped, then idles so its posted work runs; the
     * action mode must already be active.
     */
    private static void selectionAction(TracksActivity_ activity, int id) {
        MenuItem item = activity.actionMode.getMenu().findItem(id);
        activity.onActionItemClicked(activity.actionMode, item);
        idle();
    }

    @Test
    public void listsFoldersFirstWithSizesAndEntersAFolderAndGoesUp() throws Exception {
        track(new File(tracks(), "Walks"), "inner.gpx", gpx(-41.0, ""));
        File b = track(tracks(), "b.gpx", gpx(-41.0, ""));
        track(tracks(), "a.gpx", gpx(-42.0, ""));
        TracksActivity_ activity = open();
        // Folders come before tracks, and tracks are sorted by name whatever order they were
        // written in.
        assertEquals(List.of("Walks", "a.gpx", "b.gpx"), names(activity));
        // A track row shows the stored ZIP's size in bytes; a folder row hides the size.
        assertEquals(b.length() + " B", row(activity, "b").sizeText.getText().toString());
        assertEquals(View.GONE, row(activity, "Walks").sizeText.getVisibility());

        // Entering a folder lists its contents in the background, hence the wait for the new
        // names.
        row(activity, "Walks").performClick();
        waitFor(() -> names(activity).equals(List.of("inner.gpx")));
        assertEquals("Walks", activity.getSupportActionBar().getTitle());

        // Back inside a folder goes up to the root instead of closing the screen.
        activity.onBackPressed();
        waitFor(() -> names(activity).size() == 3);
        assertEquals("Local tracks", activity.getSupportActionBar().getTitle());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tappingATrackLoadsItAndReturnsToTheMap() throws Exception {
        File a = track(tracks(), "a.gpx", gpx(-41.0, ""));
        TracksActivity_ activity = open();
        row(activity, "a").performClick();
        // The track loads in the background and the screen finishes once it is the active file.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(a, activity.fileManager.activeFile);
        // The stored GPX had two points in its first segment.
        assertEquals(2, activity.fileManager.getSegments().get(0).size());
    }

    @Test
    public void importsSeveralGpxKmlAndFitFilesPickedFromDocuments() throws Exception {
        TracksActivity_ activity = open();
        shadowOf(activity).clickMenuItem(R.id.menu_import);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        // Three picked documents arrive together as clip data: a GPX, a KML and a FIT.
        ClipData picked = ClipData.newRawUri("tracks", content("walk.gpx", gpx(-41.0, "").getBytes(StandardCharsets.UTF_8)));
        picked.addItem(new ClipData.Item(content("ride.kml", KML.getBytes(StandardCharsets.UTF_8))));
        picked.addItem(new ClipData.Item(content("run.fit", fit())));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result);

        waitFor(() -> names(activity).size() == 3);
        // Every import is stored as .gpx under its original base name, and the list is sorted by
        // name.
        assertEquals(List.of("ride.gpx", "run.gpx", "walk.gpx"), names(activity));
        TrackManager tracks = activity.fileManager;
        // Three points each: the KML's LineString and the FIT's three records.
        assertEquals(3, tracks.readSegments(new File(tracks(), "ride.gpx")).get(0).size());
        assertEquals(3, tracks.readSegments(new File(tracks(), "run.gpx")).get(0).size());
        List<LatLngEle> walk = tracks.readSegments(new File(tracks(), "walk.gpx")).get(0);
        assertEquals(10.0, walk.get(0).getElevation(), 0.01);
        // With no waypoints of its own, an imported track gets its segment's start and end.
        assertEquals("Segment 1 Start", tracks.readMarkers(new File(tracks(), "walk.gpx")).get(0).getName());
    }

    @Test
    public void anImportedFileWithNoTrackIsReportedAndNotKept() throws Exception {
        TracksActivity_ activity = open();
        shadowOf(activity).clickMenuItem(R.id.menu_import);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        Intent result = new Intent();
        // A single pick comes as the result's data instead of clip data; this GPX holds no track.
        result.setData(content("notes.gpx", "<gpx version=\"1.1\"></gpx>".getBytes(StandardCharsets.UTF_8)));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result);
        waitFor(() -> activity.snackbarHelper.snackbar != null
                && snackbar(activity).equals(activity.getString(R.string.snackbar_limit_description)));
        // Nothing is written for a file with no track.
        assertFalse(new File(tracks(), "notes.gpx").exists());
    }

    @Test
    public void recordReturnsToTheMapUnlessARecordingRuns() throws Exception {
        TracksActivity_ activity = open();
        // While a recording runs, the action shows a message and stays on this screen.
        RecordingService.recording.set(true);
        shadowOf(activity).clickMenuItem(R.id.action_record);
        assertEquals(activity.getString(R.string.already_recording), snackbar(activity));
        assertFalse(activity.isFinishing());

        RecordingService.recording.set(false);
        shadowOf(activity).clickMenuItem(R.id.action_record);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // With no recording, the screen returns to the map with a "record" extra set to true.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("record", false));
    }

    @Test
    public void newTrackOpensTheEditor() throws Exception {
        TracksActivity_ activity = open();
        shadowOf(activity).clickMenuItem(R.id.action_new_track);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditTrackActivity_.class.getName(), editor.getComponent().getClassName());
        // The editor also opens from the exact intent this screen started.
        assertNotNull(start(EditTrackActivity_.class, editor));
    }

    @Test
    public void newFolderAndRenameThroughTheFolderEditor() throws Exception {
        track(tracks(), "a.gpx", gpx(-41.0, ""));
        TracksActivity_ activity = open();
        shadowOf(activity).clickMenuItem(R.id.action_new_folder);
        TrackFolderActivity_ editor = start(TrackFolderActivity_.class, shadowOf(activity).getNextStartedActivity());
        // Saving an empty name is refused with an error on the name field.
        shadowOf(editor).clickMenuItem(R.id.menu_save);
        assertEquals(editor.getString(2131952202), String.valueOf(editor.nameLayout.getError()));
        editor.nameInput.setText("Huts: north");
        shadowOf(editor).clickMenuItem(R.id.menu_save);
        assertTrue(editor.isFinishing());
        // The colon is stored as U+003A in the directory name, while the row below shows the text
        // as typed.
        assertTrue(new File(tracks(), "HutsU+003A north").isDirectory());

        TracksActivity_ list = open();
        assertEquals("Huts: north", row(list, "Huts: north").nameText.getText().toString());
        // A folder row's menu icon opens the folder editor to rename it, filled with the current
        // name.
        row(list, "Huts: north").menuIcon.performClick();
        Intent rename = shadowOf(list).getNextStartedActivity();
        TrackFolderActivity_ renamer = start(TrackFolderActivity_.class, rename);
        assertEquals("Huts: north", renamer.nameInput.getText().toString());
        // Saving the name unchanged is refused with an error.
        renamer.nameInput.setText("Huts: north");
        shadowOf(renamer).clickMenuItem(R.id.menu_save);
        assertEquals(renamer.getString(2131951783), String.valueOf(renamer.nameLayout.getError()));
        renamer.nameInput.setText("Huts");
        shadowOf(renamer).clickMenuItem(R.id.menu_save);
        assertTrue(renamer.isFinishing());
        assertTrue(new File(tracks(), "Huts").isDirectory());
        // The rename moves the folder, so the escaped old name no longer exists.
        assertFalse(new File(tracks(), "HutsU+003A north").exists());
    }

    @Test
    public void selectingASecondTrackShowsMergeWhichJoinsTheEscapedNames() throws Exception {
        // A slash can't be part of a file name, so it is stored as U+002F and shown as "/".
        track(tracks(), "Up U+002F down.gpx", gpx(-41.0, ""));
        track(tracks(), "b.gpx", gpx(-42.0, ""));
        TracksActivity_ activity = open();
        row(activity, "Up / down").performLongClick();
        idle();
        // Merge needs at least two tracks, so it stays hidden with one selected.
        assertFalse(activity.actionMode.getMenu().findItem(R.id.action_merge_files).isVisible());
        row(activity, "b").performClick();
        idle();
        assertEquals("2 selected", activity.actionMode.getTitle().toString());
        assertTrue(activity.actionMode.getMenu().findItem(R.id.action_merge_files).isVisible());

        selectionAction(activity, R.id.action_merge_files);
        waitFor(() -> names(activity).size() == 3);
        // The merged file is named after both tracks joined with " + " and keeps the escaped form.
        File merged = new File(tracks(), "Up U+002F down + b.gpx");
        assertTrue(merged.isFile());
        // Each source track adds its own segment to the merged file.
        assertEquals(2, activity.fileManager.readSegments(merged).size());
        assertEquals(activity.getString(R.string.snackbar_complete_description_0), snackbar(activity));
    }

    @Test
    public void exportWritesTheTrackIntoTheChosenDocument() throws Exception {
        String text = gpx(-41.0, "");
        track(tracks(), "a.gpx", text);
        TracksActivity_ activity = open();
        row(activity, "a").performLongClick();
        idle();
        selectionAction(activity, R.id.action_export_track);
        ShadowActivity.IntentForResult create = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.getAction());
        // The suggested document title is the stored file name.
        assertEquals("a.gpx", create.intent.getStringExtra(Intent.EXTRA_TITLE));
        Uri document = content("exported.gpx", new byte[0]);
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Writes to the chosen document land in this buffer.
        shadowOf(app().getContentResolver()).registerOutputStream(document, written);
        shadowOf(activity).receiveResult(create.intent, Activity.RESULT_OK, new Intent().setData(document));
        waitFor(() -> activity.snackbarHelper.snackbar != null);
        // Export writes the unpacked GPX text, not the stored ZIP.
        assertEquals(text, written.toString());
        assertEquals("Track exported", snackbar(activity));
    }

    @Test
    public void moveToAFolderAndSelectAll() throws Exception {
        new File(tracks(), "Walks").mkdirs();
        track(tracks(), "a.gpx", gpx(-41.0, ""));
        track(tracks(), "b.gpx", gpx(-42.0, ""));
        TracksActivity_ activity = open();
        row(activity, "a").performLongClick();
        idle();
        // Select all takes the folder as well, 3 items; running it again clears the selection.
        selectionAction(activity, R.id.action_select_all);
        assertEquals(3, activity.adapter.selectedFiles.size());
        assertEquals("3 selected", activity.actionMode.getTitle().toString());
        selectionAction(activity, R.id.action_select_all);
        assertEquals(0, activity.adapter.selectedFiles.size());
        // A click on a row while the action mode is open selects it, leaving only a.
        row(activity, "a").performClick();
        idle();

        selectionAction(activity, R.id.action_add_to_folder);
        // The folder picker lists the existing folders; picking Walks moves a into it and ends the
        // action mode.
        ListView folders = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Walks", folders.getAdapter().getItem(0).toString());
        folders.performItemClick(null, 0, 0);
        waitFor(() -> names(activity).equals(List.of("Walks", "b.gpx")));
        assertTrue(new File(tracks(), "Walks/a.gpx").isFile());
        assertEquals(null, activity.actionMode);
    }

    @Test
    public void shareSendsTheUnpackedTracks() throws Exception {
        String text = gpx(-41.0, "");
        track(tracks(), "a.gpx", text);
        track(tracks(), "b.gpx", gpx(-42.0, ""));
        TracksActivity_ activity = open();
        row(activity, "a").performLongClick();
        row(activity, "b").performClick();
        idle();
        selectionAction(activity, R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Two selected tracks go out as SEND_MULTIPLE with one stream each.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, files.size());
        // The provider serves the unpacked copy in the cache directory.
        assertTrue(files.get(0).getPath().endsWith("/a.gpx"));
        assertEquals(text, read(new java.io.FileInputStream(new File(app().getCacheDir(), "a.gpx"))));
        assertEquals("Local tracks", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void deleteAsksFirst() throws Exception {
        File a = track(tracks(), "a.gpx", gpx(-41.0, ""));
        track(tracks(), "b.gpx", gpx(-42.0, ""));
        TracksActivity_ activity = open();
        row(activity, "a").performLongClick();
        idle();
        selectionAction(activity, R.id.action_delete);
        // The file is still there until the dialog's positive button is tapped.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(a.exists());
        confirm.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(a.exists());
        assertEquals(List.of("b.gpx"), names(activity));
        // Deleting ends the selection mode.
        assertEquals(null, activity.actionMode);
    }

    @Test
    public void aRowsMenuIconOpensTheTrackInfo() throws Exception {
        File a = track(tracks(), "a.gpx", gpx(-41.0, ""));
        TracksActivity_ activity = open();
        // On a track row the menu icon opens the track info screen instead of the folder editor.
        row(activity, "a").menuIcon.performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrackInfoActivity_.class.getName(), info.getComponent().getClassName());
        // The info screen gets the stored File itself as its "file" extra.
        assertEquals(a, info.getSerializableExtra("file"));
        assertNotNull(start(TrackInfoActivity_.class, info));
    }

    @Test
    public void reversingATrackKeepsItsWaypoints() throws Exception {
        // The segment's ends carry its start and end markers, as the app writes them.
        String hut = "<wpt lat=\"-41.0\" lon=\"174.0\"><name>Segment 1 Start</name></wpt>"
                + "<wpt lat=\"-41.5\" lon=\"174.1\"><name>Segment 1 End</name></wpt>"
                + "<wpt lat=\"-41.05\" lon=\"174.05\"><name>Hut</name></wpt>";
        File a = track(tracks(), "a.gpx", gpx(-41.0, hut));
        TrackManager tracks = TrackManager.getInstance(app());
        List<Marker> before = tracks.readMarkers(a);
        assertEquals(3, before.size());
        // Writes are refused on the main thread, as the app runs them in the background.
        background.Analytics.execute((Runnable) () -> tracks.reverseTrack(a)).get();
        List<LatLngEle> points = tracks.readSegments(a).get(0);
        // After reversing, the first point is the old last point at -41.5.
        assertEquals(-41.5, points.get(0).getLatLng().latitude, 1e-6);
        List<String> names = new ArrayList<>();
        for (Marker marker : tracks.readMarkers(a)) {
            names.add(marker.getName());
        }
        // The markers keep their names and order after the reverse.
        assertEquals(List.of("Segment 1 Start", "Segment 1 End", "Hut"), names);
    }
}
