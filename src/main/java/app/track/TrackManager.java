/*
 * Saves, renames, imports and merges track files through a single shared manager, reporting each
 * step as an ImportEvent posted via EventBusHelper. getInstance must run first: it builds the
 * manager and wires its parsers and helpers, and the static operations take that instance as their
 * first argument. Those operations share the manager's activeFile and tracks directory and end in
 * writeTrack. That method, like the other write overrides, calls Analytics.checkBackgroundThread
 * before delegating to TrackRepository. setActiveFile is instead wrapped in a task and handed to
 * Analytics.execute.
 */
package app.track;

import app.factory.TrackImporter;

import app.events.ImportEvent;

import app.location.ActivityInjector;
import app.location.ElevationDistanceHelper;

import app.map2.AnalyticsReporter;
import app.map2.FileHelper;
import app.map2.TrackFileParser;
import app.map2.UtcHelper;

import prefs.PreferenceStore;

import app.tracks.GpxParser;
import app.tracks.KmlParser;

import background.Analytics;

import android.content.Context;
import android.net.Uri;

import app.events.EventBusHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.zip.ZipInputStream;

import nz.co.lanmefen.topo.marker.model.Marker;
import nz.co.lanmefen.topo.track.doc.model.DocTrack;
import nz.co.lanmefen.topo.track.model.LatLngEle;

/**
 * Singleton set up by getInstance. Its write operations first call Analytics.checkBackgroundThread and then
 * delegate to TrackRepository.
 */
public final class TrackManager extends TrackRepository {
    /**
     * Stays null until the first getInstance call, and is assigned before that call sets any of
     * the manager's dependencies.
     */
    public static TrackManager instance;

    /**
     * Empty segments are removed first. If none remain, the method returns without writing and
     * posts no event. Otherwise it writes the escaped name plus ".gpx" into the tracks directory,
     * with markers generated from the segments, and posts SAVED or ERROR.
     */
    public static void saveNamedTrack(TrackManager trackManager, ArrayList<List<LatLngEle>> actualSegments, String name) {
        TrackRepository.removeEmptySegments(actualSegments);
        if (!actualSegments.isEmpty()) {
            try {
                trackManager.writeTrack(new File(trackManager.getTracksDirectory(), FileHelper.escapeFileName(name) + ".gpx"), actualSegments, trackManager.createSegmentMarkers(actualSegments));
                EventBusHelper.post(ImportEvent.SAVED);
            } catch (Exception unused) {
                EventBusHelper.post(ImportEvent.ERROR);
            }
        }
    }

    /**
     * With file null, a new track is created in tracksDir under the escaped trackName with ".gpx".
     * With a file, that file is renamed within its own directory and keeps its extension. Both
     * paths then write the segments with reconciled markers.
     */
    public static void saveTrackTo(TrackManager trackManager, File file, String trackName, ArrayList<List<LatLngEle>> actualSegments, ArrayList<Marker> readMarkers, boolean importing) {
        String extension;
        try {
            File tracksDirectory = file != null ? file.getParentFile() : trackManager.tracksDir;
            StringBuilder sb = new StringBuilder();
            sb.append(FileHelper.escapeFileName(trackName));
            if (file != null) {
                Matcher extensionMatcher = FileHelper.extensionPattern.matcher(file.getName());
                // When the pattern finds no extension, the new name gets no suffix at all.
                extension = extensionMatcher.find() ? extensionMatcher.group(1) : "";
            } else {
                extension = ".gpx";
            }
            sb.append(extension);
            File targetFile = new File(tracksDirectory, sb.toString());
            ImportEvent alreadyExists = ImportEvent.ALREADY_EXISTS;
            if (file == null) {
                // A new track never overwrites an existing file. ALREADY_EXISTS is posted and
                // nothing is written.
                if (targetFile.exists()) {
                    EventBusHelper.post(alreadyExists);
                    return;
                }
                // The new file becomes active only when no file is active and the caller is
                // importing.
                if (trackManager.activeFile == null && importing) {
                    trackManager.activeFile = targetFile;
                }
                // With no markers supplied, markers are generated from the segments before
                // reconciliation.
                if (readMarkers.isEmpty()) {
                    readMarkers = trackManager.createSegmentMarkers(actualSegments);
                }
            } else if (!file.equals(targetFile)) {
                // Rename the existing file, escaping slashes in the new name
                String name = targetFile.getName();
                File file2 = new File(file.getParent(), (name).replaceAll("/", "U+002F"));
                // The same ALREADY_EXISTS event covers both a taken destination and a failed
                // renameTo.
                if (file2.exists() || !file.renameTo(file2)) {
                    EventBusHelper.post(alreadyExists);
                    return;
                } else if (file.equals(trackManager.activeFile)) {
                    trackManager.activeFile = targetFile;
                }
            }
            // The supplied markers are compared with the segments now read from targetFile. A
            // non-null result means fresh segment markers are generated and those returned markers
            // are appended. A null result keeps the supplied markers, sorted by distance along the
            // new segments.
            List<Marker> nonSegmentMarkers = TrackRepository.unmatchedMarkers(readMarkers, trackManager.readSegments(targetFile));
            if (nonSegmentMarkers != null) {
                readMarkers = trackManager.createSegmentMarkers(actualSegments);
                readMarkers.addAll(nonSegmentMarkers);
            } else {
                trackManager.sortMarkersByDistance(readMarkers, actualSegments);
            }
            trackManager.writeTrack(targetFile, actualSegments, readMarkers);
            EventBusHelper.post(ImportEvent.SAVED);
        } catch (Exception e) {
            e.getMessage();
            // Any failure in the method, including the write, is recorded through errorLogger and
            // reported as ERROR.
            trackManager.errorLogger.recordException(e);
            EventBusHelper.post(ImportEvent.ERROR);
        }
    }

    /**
     * Only the first call builds and wires the objects, and later calls ignore context. The
     * TrackImporter, GpxParser and KmlParser singletons are created only if absent, so
     * existing ones are reused.
     */
    public static TrackManager getInstance(Context context) {
        if (instance == null) {
            // The injector is cleared while the singletons are created and restored afterwards
            ActivityInjector saved = ActivityInjector.current;
            ActivityInjector.current = null;
            Context applicationContext = context.getApplicationContext();
            TrackManager trackManager = new TrackManager();
            // instance is set before its fields are filled, so the object is only partly wired
            // until this block finishes.
            instance = trackManager;
            trackManager.preferences = PreferenceStore.getInstance(applicationContext);
            // parser is the app.marker.io TrackImporter, a different class from the app.factory
            // TrackImporter stored in gpxCodec below.
            trackManager.parser = app.marker.io.TrackImporter.getInstance(applicationContext);
            if (TrackImporter.instance == null) {
                ActivityInjector savedForImporter = ActivityInjector.current;
                ActivityInjector.current = null;
                Context importerContext = applicationContext.getApplicationContext();
                TrackImporter trackImporter = new TrackImporter();
                TrackImporter.instance = trackImporter;
                if (GpxParser.instance == null) {
                    ActivityInjector savedForReader = ActivityInjector.current;
                    ActivityInjector.current = null;
                    Context readerContext = importerContext.getApplicationContext();
                    GpxParser contextReader = new GpxParser();
                    GpxParser.instance = contextReader;
                    contextReader.formatter = UtcHelper.getInstance(readerContext);
                    contextReader.context = readerContext;
                    ActivityInjector.current = savedForReader;
                }
                // This runs whether the GpxParser was just built or already existed.
                trackImporter.gpxParser = GpxParser.instance;
                if (KmlParser.instance == null) {
                    ActivityInjector savedForDefaultReader = ActivityInjector.current;
                    ActivityInjector.current = null;
                    importerContext.getApplicationContext();
                    KmlParser.instance = new KmlParser();
                    ActivityInjector.current = savedForDefaultReader;
                }
                trackImporter.kmlParser = KmlParser.instance;
                // Each nested level restores the injector it saved, so the outermost value is back
                // in place at the end.
                ActivityInjector.current = savedForImporter;
            }
            trackManager.gpxCodec = TrackImporter.instance;
            trackManager.statusReporter = EventBusHelper.getInstance(applicationContext);
            trackManager.errorLogger = AnalyticsReporter.getInstance(applicationContext);
            trackManager.geoMath = ElevationDistanceHelper.getInstance(applicationContext);
            trackManager.fileIo = FileHelper.getInstance(applicationContext);
            trackManager.archiveReader = TrackFileParser.getInstance(applicationContext);
            trackManager.context = applicationContext;
            // Runs only after fileIo, context and the other helpers are assigned.
            trackManager.setTracksDirectory(null);
            ActivityInjector.current = saved;
        }
        return instance;
    }

    public static void importTrack(TrackManager trackManager, Uri uri, String path) {
        // IMPORTING is posted first, then exactly one outcome: ERROR, ALREADY_EXISTS, INVALID or
        // IMPORTED.
        EventBusHelper.post(ImportEvent.IMPORTING);
        if (uri == null) {
            EventBusHelper.post(ImportEvent.ERROR);
        } else {
            try {
                File importFile = trackManager.importFile(uri, path);
                // A null result from importFile is reported as the file already existing.
                if (importFile == null) {
                    EventBusHelper.post(ImportEvent.ALREADY_EXISTS);
                } else {
                    try (ZipInputStream openZipStream = FileHelper.openZipStream(importFile)) {
                        List<List<LatLngEle>> segments = trackManager.gpxCodec.parseTrack(openZipStream);
                        if (segments == null) {
                            segments = Collections.emptyList();
                        }
                        TrackRepository.removeEmptySegments(segments);
                        if (segments.isEmpty()) {
                            // A file with no usable segments is deleted, so a rejected import
                            // leaves nothing behind.
                            importFile.delete();
                            EventBusHelper.post(ImportEvent.INVALID);
                        } else {
                            // The file is opened a second time because the first stream was used
                            // up by segment parsing.
                            try (ZipInputStream openZipStream2 = FileHelper.openZipStream(importFile)) {
                                ArrayList<Marker> parse = trackManager.parser.parse(openZipStream2);
                                // Markers found in the file are sorted along the segments. When
                                // there are none, segment markers are generated instead.
                                if (parse == null || parse.isEmpty()) {
                                    parse = trackManager.createSegmentMarkers(segments);
                                } else {
                                    trackManager.sortMarkersByDistance(parse, segments);
                                }
                                trackManager.writeTrack(importFile, segments, parse);
                                EventBusHelper.post(ImportEvent.IMPORTED);
                            }
                        }
                    }
                }
            } catch (Exception e3) {
                e3.getMessage();
                // Unlike saveTrackTo, this catch posts ERROR without recording the exception
                // through errorLogger.
                EventBusHelper.post(ImportEvent.ERROR);
            }
        }
    }

    /**
     * Fewer than two files posts MERGE_ERROR. Otherwise a sorted copy is merged, so the caller's
     * list keeps its order. For files a and b sorted in that order, the result is named "a +
     * b.gpx" and holds a's segments followed by b's.
     */
    public static void mergeTracks(TrackManager trackManager, ArrayList<File> arrayList) {
        String join;
        EventBusHelper.post(ImportEvent.MERGING);
        if (arrayList.size() < 2) {
            EventBusHelper.post(ImportEvent.MERGE_ERROR);
            return;
        }
        ArrayList<File> arrayList2 = new ArrayList<>(arrayList);
        Collections.sort(arrayList2, new FileNameOrderComparator(trackManager));
        ArrayList<Marker> arrayList3 = new ArrayList<>();
        ArrayList<List<LatLngEle>> arrayList4 = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (final File file : arrayList2) {
            if (sb.length() > 0) {
                sb.append(" + ");
            }
            sb.append(FileHelper.unescapeFileName(file));
            // readSegments and readMarkers run outside the try. A runtime failure while reading
            // therefore propagates to the caller instead of posting MERGE_ERROR.
            arrayList4.addAll(trackManager.readSegments(file));
            List<Marker> readMarkers = trackManager.readMarkers(file);
            if (readMarkers.size() > 1) {
                // When a file has more than one marker, its first and last markers are renamed
                // with the file's 1-based position. indexOf finds the first equal entry, so a file
                // listed twice gets its first position both times.
                trackManager.renameSegmentMarker(readMarkers.get(0), arrayList2.indexOf(file) + 1);
                trackManager.renameSegmentMarker(readMarkers.get(readMarkers.size() - 1), arrayList2.indexOf(file) + 1);
            }
            arrayList3.addAll(readMarkers);
        }
        try {
            File file2 = new File(trackManager.tracksDir, FileHelper.escapeFileName(sb.toString()) + ".gpx");
            // On a name clash, " - " and the current time in milliseconds are appended to the
            // joined name.
            if (file2.exists()) {
                join = sb + " - " + System.currentTimeMillis();
                file2 = new File(trackManager.tracksDir, FileHelper.escapeFileName(join) + ".gpx");
            }
            trackManager.writeTrack(file2, arrayList4, arrayList3);
            EventBusHelper.post(ImportEvent.MERGED);
        } catch (Exception e) {
            e.getMessage();
            EventBusHelper.post(ImportEvent.MERGE_ERROR);
        }
    }

    /**
     * Each write override calls Analytics.checkBackgroundThread before the inherited work.
     */
    @Override
    public final void reverseTrack(File file) {
        Analytics.checkBackgroundThread();
        super.reverseTrack(file);
    }

    @Override
    public final void rewriteTrack(File file, List<List<LatLngEle>> list) {
        Analytics.checkBackgroundThread();
        super.rewriteTrack(file, list);
    }

    @Override
    public final void writeTrack(File file, List<List<LatLngEle>> list, List<Marker> list2) throws Exception {
        // Every save, import and merge path above ends here, so each of them goes through this
        // thread check.
        Analytics.checkBackgroundThread();
        super.writeTrack(file, list, list2);
    }

    @Override
    public final void saveTrack(DocTrack docTrack, List<List<LatLngEle>> actualSegments) {
        Analytics.checkBackgroundThread();
        super.saveTrack(docTrack, actualSegments);
    }

    @Override
    public final void setActiveFile(final File file) {
        // Unlike the write overrides, this does no thread check. The inherited call is wrapped in
        // a Task passed to Analytics.execute, and any Throwable goes to the default handler.
        Analytics.execute(new Analytics.Task("", "", 0L) {
            @Override
            public final void run() {
                try {
                    // TrackManager.super is required inside the anonymous class. A plain
                    // setActiveFile call would re-enter this override and queue another task
                    // instead of updating the file.
                    TrackManager.super.setActiveFile(file);
                } catch (Throwable th) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
                }
            }
        });
    }
}
