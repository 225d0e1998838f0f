/*
 * Holds one active track file and lazily caches its parsed segments, its markers and a map of
 * cumulative distance per point. setActiveFile clears the caches and reloads them between
 * PREPARING and READY events, and writeTrack swaps in new data when it writes the active file.
 * Files are stored as zip entries through FileHelper, with gpxCodec reading segments and parser
 * reading markers. Static helpers cover bounds, empty segments, elevation smoothing and endpoint
 * markers; instance methods import, reverse, rewrite, list and delete files under tracksDir.
 */
package app.track;

import app.factory.TrackImporter;
import app.map2.AnalyticsReporter;
import app.map2.FileHelper;
import app.map2.TrackFileParser;
import app.location.ElevationDistanceHelper;
import prefs.PreferenceStore;
import app.events.ImportEvent;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import app.events.EventBusHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipInputStream;

import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.marker.model.Marker;
import nz.co.lanmefen.topo.track.doc.model.DocTrack;
import nz.co.lanmefen.topo.track.model.LatLngEle;
import nz.co.lanmefen.topo.track.model.TrackPoint;

public class TrackRepository {
    /**
     * Needs a whole-name match such as "Segment 3 Start"; renameSegmentMarker keeps groups 1 and 3
     * and replaces the number.
     */
    public final java.util.regex.Pattern SEGMENT_PATTERN =
            java.util.regex.Pattern.compile("(Segment)\\s+(\\d+)\\s+(Start|End)");

    public Context context;
    public TrackImporter gpxCodec;
    public FileHelper fileIo;
    public PreferenceStore preferences;
    public AnalyticsReporter errorLogger;
    public EventBusHelper statusReporter;
    public app.marker.io.TrackImporter parser;
    public TrackFileParser archiveReader;
    public ElevationDistanceHelper geoMath;

    public File tracksDir;
    public File activeFile;
    /**
     * Keys are the active track's LatLngEle objects and values their cumulative distance; rebuilt
     * by setActiveFile and writeTrack, read by getTrackPoint.
     */
    public HashMap distances;
    public List<List<LatLngEle>> segments;
    public List<Marker> markers;

    public static Marker createMarker(LatLngEle point, String label) {
        Marker m = new Marker();
        Double lat = point.getLatLng().latitude;
        Double lon = point.getLatLng().longitude;
        m.setLatitude(lat);
        m.setLongitude(lon);
        m.setName(label);
        m.setVisible(true);
        m.setElevation(point.getElevation());
        return m;
    }

    public static void removeEmptySegments(List<List<LatLngEle>> segments) {
        // Removing through the iterator avoids ConcurrentModificationException; the list must
        // allow removal whenever it holds empty segments.
        for (Iterator<List<LatLngEle>> i = segments.iterator(); i.hasNext();) {
            List<LatLngEle> s = i.next();
            if (s.isEmpty()) i.remove();
        }
    }

    public static LatLngBounds boundsOf(List<List<LatLngEle>> segments) {
        if (segments != null) {
            boolean first = true;
            LatLngBounds.Builder b = new LatLngBounds.Builder();

            for (List<LatLngEle> points : segments) {
                for (LatLngEle p : points) {
                    b.include(p.getLatLng());
                    first = false;
                }
            }

            // first stays true when nothing was included, and build() would then throw, so null is
            // returned just as for null segments.
            if (! first) return b.build();
        }

        return null;
    }

    /**
     * Pairs each segment's first and last point with a marker at exactly that LatLng and returns
     * the leftover markers, or null when segments are null or empty or an endpoint has no marker.
     * Example: one segment A..B with markers at A, B and C returns [C]. Markers sharing a position
     * collapse to the last one.
     */
    public static List<Marker> unmatchedMarkers(List<Marker> markers, List<List<LatLngEle>> segments) {
        List<Marker> result = null;

        if (segments != null && ! segments.isEmpty()) {
            if (markers == null) return Collections.emptyList();
            Map<LatLng, Marker> map = new HashMap<>();
            for (Marker m : markers) {
                map.put(new LatLng(m.getLatitude(), m.getLongitude()), m);
            }
            // check that each segment's start and end have markers
            boolean allFound = true;
            Marker existing;

            for (List<LatLngEle> s : segments) {
                if (s.isEmpty()) continue;
                // Removing means one marker serves one endpoint, so a multi-point segment that
                // starts and ends at the same spot fails its end lookup and yields null.
                existing = map.remove(s.get(0).getLatLng());
                if (existing == null) {allFound = false;break;}
                if (s.size() <= 1) continue; // single-point segment
                existing = map.remove(s.get(s.size() - 1).getLatLng());
                if (existing == null) {allFound = false;break;}
            }

            if (allFound) result = new ArrayList<>(map.values());
        }

        return result;
    }

    public static void smoothElevations(List<List<LatLngEle>> segments) {
        for (List<LatLngEle> points: segments) {
            int size = points.size();
            int windowSize = Math.min(11, size - 1);
            // The window is smaller than the segment and forced odd, e.g. 8 points gives a window
            // of 7 (delta 3), 5 points a window of 3. Segments of 3 or fewer points are left unchanged.
            if (windowSize % 2 == 0) windowSize--;
            boolean doSmooth = windowSize < size && windowSize >= 3;
            Locale l = Locale.ENGLISH;

            if (doSmooth) {
                int delta = windowSize / 2;

                for (int i = 0; i < size; i++) {
                    double sum = 0;
                    for (int j = -delta; j <= delta; j++) {
                        int k = i + j;
                        // Indices past either end are mirrored without repeating the edge: with 8
                        // points and delta 3, i = 0 reads 3, 2, 1, 0, 1, 2, 3 and i = 7 reads 4,
                        // 5, 6, 7, 6, 5, 4.
                        if (k < 0) k = -k;
                        if (k >= size) k = size * 2 - k - 2; // reflect at end

                        LatLngEle p = points.get(k);
                        sum += p != null && p.getElevation() != null ? p.getElevation() : 0;
                    }
                    points.get(i).setElevation(sum / windowSize);
                }
            }
        }
    }

    /**
     * Gives each marker the cumulative distance of its nearest track point and sorts the list in
     * place along the track. Any exception, such as a null distance met during the sort, ends the
     * method silently.
     */
    public final void sortMarkersByDistance(ArrayList<Marker> markers, List<List<LatLngEle>> segments) {
        try {
            HashMap distances = computeDistances(segments);
            Map markerDistances = new HashMap<>();

            for (Marker m : markers) {
                Pair<LatLngEle, Double> nearest = nearestPoint(segments, m);
                markerDistances.put(m, distances.get(nearest.first));
            }
            Collections.sort(markers, new DistanceComparator((HashMap)markerDistances));
        }
        catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Copies the Uri to a temp file, always deleted in the finally block, and writes a zipped .gpx
     * into tracksDir, returning null without writing if that name exists. Files archiveReader
     * accepts become one segment plus markers re-encoded as GPX; others are copied byte for byte.
     */
    public final File importFile(Uri uri, String path) throws IOException {
        File outFile = null;

        File tempFile = fileIo.copyUriToTempFile(uri);

        try {
            boolean legacy = archiveReader.isValidFile(tempFile);

            // Only the last extension is swapped: "walk.kml" gives "walk.gpx", "a.b.c" gives
            // "a.b.gpx", and "walk" gives "walk.gpx".
            outFile = new File(tracksDir, path.replaceAll("\\.[^.]+$", "") + ".gpx");
            if (outFile.exists()) return null;

            if (legacy) {
                Pair<List<LatLngEle>, List<Marker>> data = archiveReader.parseFile(tempFile);

                String gpx = gpxCodec.buildDescription(Collections.singletonList(data.first), data.second);
                InputStream is = new ByteArrayInputStream(gpx.getBytes(StandardCharsets.UTF_8));

                fileIo.getClass();
                FileHelper.writeZipEntry(outFile, is);
            }
            else {
                fileIo.getClass();
                InputStream is = new FileInputStream(tempFile);

                FileHelper.writeZipEntry(outFile, is);
            }
        }
        finally {
            // noinspection ResultOfMethodCallIgnored
            tempFile.delete();
        }

        return outFile;
    }

    /**
     * Makes start and end markers for each non-empty segment, numbered from 1 with empty segments
     * skipped; both share one number because index is post-incremented only in the second call.
     * When getKey() reports them equal, only the start is kept.
     */
    public final ArrayList<Marker> createSegmentMarkers(List<List<LatLngEle>> segments) {
        ArrayList<Marker> result = new ArrayList<>();
        int index = 1;

        for (List<LatLngEle> points : segments) {
            if (points.isEmpty()) continue;

            Marker startMarker = createMarker(points.get(0),
                    context.getString(R.string.segment_start_label, index));
            LatLngEle last = points.get(points.size() - 1);
            Marker endMarker = createMarker(last, context.getString(R.string.segment_end_label, index++));

            result.add(startMarker);
            if (! startMarker.getKey().equals(endMarker.getKey())) result.add(endMarker);
        }

        return result;
    }

    /**
     * Deletes depth-first so a directory is emptied before its own delete, which File.delete
     * needs. Each plain file also loses its ".meta" sidecar, and deleting the active file first
     * clears the active state and caches.
     */
    public final void deleteRecursive(HashSet<File> fileList) {
        for (File f : fileList) {
            if (f.isDirectory()) {
                File[] files = f.listFiles();

                if (files != null && files.length > 0) {
                    HashSet<File> arrayList = new HashSet<>(Arrays.asList(files));

                    deleteRecursive(arrayList);
                }
            }
            else {
                if (f.equals(activeFile)) setActiveFile(null);

                File metaFile = new File(f.getPath() + ".meta");
                // noinspection ResultOfMethodCallIgnored
                metaFile.delete();
            }

            // noinspection ResultOfMethodCallIgnored
            f.delete();
        }
    }

    /**
     * Returns tracksDir's subdirectories sorted by unescaped name. When tracksDir differs from
     * getTracksDirectory(), its parent is put first as a way up. The cast needs this instance to
     * be a TrackManager, and getTracksDirectory() may create the root.
     */
    public final ArrayList<File> listFolders() {
        ArrayList<File> results = new ArrayList<>();

        List<File> files = listTrackFiles();
        for (File f : files) {
            if (f.isDirectory()) results.add(f);
        }

        Collections.sort(results, new FileNameComparator((TrackManager)this));

        if (! getTracksDirectory().equals(tracksDir)) results.add(0, tracksDir.getParentFile());

        return results;
    }

    // cumulative distance along the track for each point
    public final HashMap computeDistances(List<List<LatLngEle>> segments) {
        HashMap map = new HashMap<>();
        double distance = 0;
        LatLngEle prevPoint = null;

        for (List<LatLngEle> points : segments) {
            for (LatLngEle p: points) {
                // The total is not reset between segments, so the gap between them counts: with
                // A→B of 100 in one segment and B→C of 50 into the next, A gets 0, B 100 and C
                // 150.
                if (prevPoint == null) {
                    map.put(p, 0.0);
                }
                else {
                    geoMath.getClass();
                    distance += ElevationDistanceHelper.distanceWithElevation(prevPoint, p, true);
                    map.put(p, distance);
                }

                prevPoint = p;
            }
        }

        return map;
    }

    /**
     * Reads the nearest point's cumulative distance from the cached map, so setActiveFile must
     * already have filled distances. index is the 1-based position of the first marker whose
     * position at six decimals, name and notes all match m, or null; the last value is m's
     * distance to that point.
     */
    public final TrackPoint getTrackPoint(Marker m) {
        List<List<LatLngEle>> segments = hasActiveFile() ? getSegments() : null;
        Pair<LatLngEle, Double> nearest = nearestPoint(segments, m);
        // the cumulative track distance to the nearest point
        Double distance = (Double)distances.get(nearest.first);
        List<Marker> markers = getMarkers();
        Integer index = null;

        for (int i = 0; i < markers.size(); i++) {
            Marker mk = markers.get(i);

            try {
                // %s prints null as "null", so two null names or notes match.
                String s1 = String.format(Locale.ENGLISH, "%.6f|%.6f|%s|%s",
                        mk.getLatitude(), mk.getLongitude(), mk.getName(), mk.getNotes());
                String s2 = String.format(Locale.ENGLISH, "%.6f|%.6f|%s|%s",
                        m.getLatitude(), m.getLongitude(), m.getName(), m.getNotes());
                if (s1.equals(s2)) {index = i + 1;break;}
            }
            catch (Exception e) {e.getMessage();}
        }

        return new TrackPoint(index, distance, nearest.second);
    }

    public final List<Marker> getMarkers() {
        if (this.markers == null) this.markers = readMarkers(activeFile);
        return this.markers;
    }

    /**
     * A null file, a null parse result or any failure gives an immutable empty list, so callers
     * never get null.
     */
    public final List<Marker> readMarkers(File file) {
        List<Marker> result;

        if (file == null) return Collections.emptyList();

        try {
            fileIo.getClass();
            ZipInputStream is = FileHelper.openZipStream(file);

            try {
                result = parser.parse(is);

                if (result == null) result = Collections.emptyList();
            }
            finally {
                is.close();
            }
        }
        catch (Exception e) {
            e.getMessage();
            result = Collections.emptyList();
        }

        return result;
    }

    /**
     * The strict < keeps the first of equally near points; with no points the result is null and
     * Double.MAX_VALUE.
     */
    public final Pair<LatLngEle, Double> nearestPoint(List<List<LatLngEle>> segments, Marker m) {
        LatLngEle nearest = null;
        double minDistance = Double.MAX_VALUE;
        LatLng loc = new LatLng(m.getLatitude(), m.getLongitude());

        for (List<LatLngEle> points : segments) {
            for (LatLngEle p: points) {
                geoMath.getClass();
                double d = ElevationDistanceHelper.distanceMeters(p.getLatLng(), loc);
                if (d < minDistance) {
                    minDistance = d;
                    nearest = p;
                }
            }
        }

        return new Pair<>(nearest, minDistance);
    }

    /**
     * Defaults to "tracks" in internal storage. With the preference on, the secondary entry from
     * getExternalFilesDirs is used only when it and the primary are non-null, since unavailable
     * volumes come back null. The finally creates the chosen directory even if the preference read
     * throws; mkdir makes only the last level.
     */
    public final File getTracksDirectory() {
        File tracksDir;

        tracksDir = new File(context.getFilesDir(), "tracks");

        try {
            if (preferences.getBoolean(R.string.key_track_storage_new, false)) {
                File[] fileArray = ContextCompat.getExternalFilesDirs(context, null);

                if (fileArray.length > 1) {
                    if (fileArray[0] != null && fileArray[1] != null) {
                        tracksDir = new File(fileArray[1], "tracks");
                    }
                }
            }
        }
        finally {
            if (! tracksDir.exists()) tracksDir.mkdir();
        }

        return tracksDir;
    }

    public final List<List<LatLngEle>> getSegments() {
        if (segments == null) segments = readSegments(activeFile);

        return segments;
    }

    public final List<List<LatLngEle>> readSegments(File file) {
        List<List<LatLngEle>> result;

        if (file == null) return Collections.emptyList();

        try {
            fileIo.getClass();
            ZipInputStream is = FileHelper.openZipStream(file);

            try {
                result = gpxCodec.parseTrack(is);

                if (result == null) result = Collections.emptyList();
            }
            finally {
                is.close();
            }
        }
        catch (Exception e) {
            e.getMessage();
            result = Collections.emptyList();
        }

        return result;
    }

    public final boolean hasActiveFile() {
        return activeFile != null;
    }

    /**
     * listFiles returns null when tracksDir is not a readable directory, and that becomes an empty
     * list; order is whatever the file system gives.
     */
    public final List<File> listTrackFiles() {
        File[] files = tracksDir.listFiles(new TrackFileFilter(this));

        if (files == null) return Collections.emptyList();

        return new ArrayList<>(Arrays.asList(files));
    }

    /**
     * For example, "Segment 2 End" with index 5 becomes "Segment 5 End", and runs of spaces
     * collapse to one. Non-matching and null names stay as they are.
     */
    public final void renameSegmentMarker(Marker m, int index) {
        String oldName = m.getName();
        if (oldName == null) oldName = "";
        java.util.regex.Matcher m1 = SEGMENT_PATTERN.matcher(oldName);

        if (m1.matches()) {
            oldName = m1.group(1) + " " + index + " " + m1.group(3);
            m.setName(oldName);
        }
    }

    /**
     * Null resets to the default root; any other directory is created with its parents if missing.
     */
    public final void setTracksDirectory(File dir) {
        if (dir == null) {
            tracksDir = getTracksDirectory();
            return;
        }

        if (! dir.exists()) dir.mkdirs();

        tracksDir = dir;
    }

    /**
     * Reverses each segment's points and the segment order, then rewrites the file. When every
     * endpoint has its marker, segment markers are rebuilt so numbers and start/end labels follow
     * the new direction, with leftover waypoints appended; otherwise the old markers are simply
     * reversed. All exceptions are swallowed.
     */
    public void reverseTrack(File file) {
        List<List<LatLngEle>> segments = new ArrayList<>(readSegments(file));

        for (List<LatLngEle> seg : segments) Collections.reverse(seg);
        Collections.reverse(segments);

        List<Marker> oldMarkers = readMarkers(file);

        try {
            List<Marker> markers = unmatchedMarkers(oldMarkers, segments);

            if (markers != null) {
                List<Marker> waypoints = markers;
                markers = createSegmentMarkers(segments);
                markers.addAll(waypoints);

                writeTrack(file, segments, markers);
            }
            else {
                Collections.reverse(oldMarkers);

                writeTrack(file, segments, oldMarkers);
            }
        }
        catch (Exception ignored) {}
    }

    /**
     * Replaces a file's geometry while keeping its markers; on failure writeTrack has already
     * logged the error and deleted the file.
     */
    public void rewriteTrack(File file, List<List<LatLngEle>> segments) {
        try {
            writeTrack(file, segments, readMarkers(file));
        }
        catch (Exception ignored) {}
    }

    /**
     * Strips empty segments from the caller's list in place, encodes GPX and writes it as a zip
     * entry, then swaps the caches and distances if the file is active. On failure the exception
     * is logged, the file deleted and the exception rethrown. Sharing setActiveFile's lock keeps
     * cache replacement from interleaving with a change of active file.
     */
    public void writeTrack(File file, List<List<LatLngEle>> segments, List<Marker> markers) throws Exception {
        synchronized (this) {
        try {
            removeEmptySegments(segments);

            String gpx = gpxCodec.buildDescription(segments, markers);
            InputStream is = new ByteArrayInputStream(gpx.getBytes(StandardCharsets.UTF_8));

            fileIo.getClass();
            FileHelper.writeZipEntry(file, is);

            if (file.equals(activeFile)) {
                TrackRepository.this.segments = segments;
                TrackRepository.this.markers = markers;
                this.distances = computeDistances(segments);
            }
        }
        catch (Exception e) {
            e.getMessage();
            errorLogger.recordException(e);
            if (file != null) file.delete();
            throw e;
        }
        }
    }

    /**
     * Writes to the escaped track name plus ".gpx" in tracksDir. An existing file keeps its
     * markers; a new one gets segment start and end markers. Errors are dropped.
     */
    public void saveTrack(DocTrack track, List<List<LatLngEle>> segments) {
        File file = tracksDir;
        fileIo.getClass();
        file = new File(file, FileHelper.escapeFileName(track.getName()) + ".gpx");
        List<Marker> markers = file.exists() ? readMarkers(file) : createSegmentMarkers(segments);

        try {
            writeTrack(file, segments, markers);
        }
        catch (Exception ignored) {}
    }

    /**
     * Null leaves the caches cleared, posts no events and keeps the old distances map. Otherwise
     * segments and markers load eagerly between PREPARING and READY.
     */
    public void setActiveFile(File file) {
        synchronized (this) {
            activeFile = file;
            segments = null;
            markers = null;

            if (file != null) {
                statusReporter.getClass();
                EventBusHelper.post(ImportEvent.PREPARING);
                getSegments();
                getMarkers();
                // computeDistances reads the field directly, so getSegments() must run first.
                distances = computeDistances(segments);
                statusReporter.getClass();
                EventBusHelper.post(ImportEvent.READY);
            }
        }
    }
}
