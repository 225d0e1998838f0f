/*
 * Reads a FIT file into map data. parseFile returns a pair: a list of track points with position,
 * optional elevation and optional time, and a list of course-point markers. isValidFile only
 * checks that the file parses. The instance is built lazily once and shared.
 */
package app.map2;

import android.content.Context;
import android.util.Pair;

import com.google.android.gms.maps.model.LatLng;

import com.garmin.fit.CoursePointMesg;
import com.garmin.fit.DateTime;
import com.garmin.fit.RecordMesg;
import message.MessageStore;
import app.tasks.MessageParser;
import app.location.ActivityInjector;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import nz.co.lanmefen.topo.marker.model.Marker;
import nz.co.lanmefen.topo.track.model.LatLngEle;

public final class TrackFileParser {
    public UtcHelper stringHelper;
    /**
     * Null until getInstance first runs; after that it is reused.
     */
    public static TrackFileParser instance;

    public static TrackFileParser getInstance(Context context) {
        if (instance == null) {
            reinitialiseSingletons(context);
        }

        return instance;
    }

    // The singletons are built while the static override is cleared, then it is restored.
    private static void reinitialiseSingletons(Context context) {
        ActivityInjector saved = ActivityInjector.current;
        ActivityInjector.current = null;
        Context applicationContext = context.getApplicationContext();
        instance = new TrackFileParser();
        instance.stringHelper = UtcHelper.getInstance(applicationContext);
        ActivityInjector.current = saved;
    }

    /**
     * Try-with-resources closes the stream even when parsing throws, and exceptions from parsing
     * reach the caller.
     */
    public final Pair parseFile(File fileName) throws IOException {
        try (FileInputStream stream = new FileInputStream(fileName)) {
            MessageStore messageStore = MessageParser.parse(stream);
            ArrayList<LatLngEle> points = new ArrayList<>();

            {
                // Records without both latitude and longitude are skipped, so the point list can
                // be shorter than the record list and keeps no placeholders.
                final List<RecordMesg> pointList = Collections.unmodifiableList(messageStore.recordMesgs);

                for (RecordMesg pointMessage : pointList) {
                    if (pointMessage.getPositionLat() == null || pointMessage.getPositionLong() == null) {
                        continue;
                    }
                    // Dividing the stored integer by a fixed scale gives degrees; markers below
                    // use the same divisor.
                    LatLng latLng = new LatLng(
                            pointMessage.getPositionLat().intValue() / 1.1930465E07,
                            pointMessage.getPositionLong().intValue() / 1.1930465E07);
                    LatLngEle latLngEle = new LatLngEle();
                    latLngEle.setLatLng(latLng);
                    // Elevation is set only when the altitude field (2) holds a value.
                    Float altitude = pointMessage.getAltitude();

                    if (altitude != null) {
                        latLngEle.setElevation((double) altitude);
                    }

                    if (pointMessage.getTimestamp() != null) {
                        // Multiplying by 1000 turns seconds into milliseconds, and the fixed
                        // offset moves the count onto the Java epoch.
                        DateTime time = pointMessage.getTimestamp();
                        // Seconds counted from 1989-12-31 00:00 UTC
                        latLngEle.setDatetime(new Date(time.getTimestamp() * 1000L + 631065600000L));
                    }

                    points.add(latLngEle);
                }
            }

            // Markers keep file order, and each course point becomes exactly one marker.
            ArrayList<Marker> markers = new ArrayList<>();

            {
                List<CoursePointMesg> markerList = Collections.unmodifiableList(messageStore.coursePointMesgs);

                for (CoursePointMesg marker : markerList) {
                    Marker marker1 = new Marker();
                    // Unlike records, course points are read without a position check, so each
                    // must carry both coordinates.
                    marker1.setLatitude(marker.getPositionLat().intValue() / 1.1930465E07);
                    marker1.setLongitude(marker.getPositionLong().intValue() / 1.1930465E07);
                    // The name field (6), null when absent.
                    String name = marker.getName();
                    // The name, possibly null, goes through TextUtil.normalize before it is
                    // stored.
                    marker1.setName(TextUtil.normalize(name));
                    markers.add(marker1);
                }
            }

            // The Pair is raw-typed: first holds the point list and second the marker list, and
            // callers must cast.
            return new Pair<>(points, markers);
        }
    }

    /**
     * Any exception, such as a missing file or a parse error, yields false; the parsed messages
     * are discarded.
     */
    public final boolean isValidFile(File fileName) {
        try {
            try (FileInputStream stream = new FileInputStream(fileName)) {
                MessageParser.parse(stream);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
