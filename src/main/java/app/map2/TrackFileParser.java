package app.map2;

import android.content.Context;
import android.util.Pair;

import com.google.android.gms.maps.model.LatLng;

import app.message.Defaults;
import app.message.FieldInfo;
import app.message.FieldRule;
import app.message.MarkerRecord;
import message.MessageStore;
import app.message.PointMessage;
import app.message.TimeInfo;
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

/**
 * Reads a track file into its points and markers. It is a lazily built singleton that is not
 * synchronized.
 */
public final class TrackFileParser {
    public UtcHelper stringHelper;
    public static TrackFileParser instance;

    public static TrackFileParser getInstance(Context context) {
        if (instance == null) {
            // Built from the application context, so the singleton never holds on to the caller's
            // activity.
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
     * Returns a Pair of (ArrayList<LatLngEle> points, ArrayList<Marker> markers) in file order.
     * The stream is closed on return and on any exception.
     */
    public final Pair parseFile(File fileName) throws IOException {
        try (FileInputStream stream = new FileInputStream(fileName)) {
            MessageStore messageStore = MessageParser.parse(stream);
            ArrayList<LatLngEle> points = new ArrayList<>();

            {
                final List<PointMessage> pointList = Collections.unmodifiableList(messageStore.points);

                for (PointMessage pointMessage : pointList) {
                    // Coordinates are 32-bit ints; dividing by 2^31/180 (about 1.193e7) maps the
                    // int range onto ±180 degrees. For example, 2^30 becomes 90.0.
                    LatLng latLng = new LatLng(
                            pointMessage.getInt(0).intValue() / 1.1930465E07,
                            pointMessage.getInt(1).intValue() / 1.1930465E07);
                    LatLngEle latLngEle = new LatLngEle();
                    latLngEle.setLatLng(latLng);
                    FieldInfo fieldInfo = pointMessage.getField(2);
                    Float altitude = null;

                    // Elevation is set only when field 2 exists, its rule is absent or includes
                    // this point, and its value is non-null. Otherwise the point has no elevation.
                    if (fieldInfo != null) {
                        FieldRule rule = fieldInfo.getRule(65535);
                        Object o;
                        if ((rule == null || rule.includes(pointMessage))
                                && (o = fieldInfo.getValue(fieldInfo.getRule(65535))) != null) {
                            altitude = Float.valueOf((float) ((Number) o).doubleValue());
                        }
                    }

                    if (altitude != null) {
                        Float elevation = null;
                        FieldInfo fieldInfo1 = pointMessage.getField(2);

                        if (fieldInfo1 != null) {
                            FieldRule rule1 = fieldInfo1.getRule(65535);
                            if (rule1 == null || rule1.includes(pointMessage)) {
                                Object o = fieldInfo1.getValue(fieldInfo1.getRule(65535));
                                if (o != null) {
                                    elevation = Float.valueOf((float) ((Number) o).doubleValue());
                                }
                            }
                        }

                        latLngEle.setElevation((double) elevation);
                    }

                    if (pointMessage.getTime() != null) {
                        TimeInfo time = pointMessage.getTime();
                        // Seconds counted from 1989-12-31 00:00 UTC
                        latLngEle.setDatetime(new Date(time.seconds * 1000L + 631065600000L));
                    }

                    points.add(latLngEle);
                }
            }

            ArrayList<Marker> markers = new ArrayList<>();

            {
                List<MarkerRecord> markerList = Collections.unmodifiableList(messageStore.markers);

                for (MarkerRecord marker : markerList) {
                    Marker marker1 = new Marker();
                    // Markers keep latitude and longitude in fields 2 and 3, with the same
                    // int-to-degree scale as the points.
                    marker1.setLatitude(marker.getInt(2).intValue() / 1.1930465E07);
                    marker1.setLongitude(marker.getInt(3).intValue() / 1.1930465E07);
                    FieldInfo fieldInfo2 = marker.getField(6);
                    String name = null;
                    if (fieldInfo2 != null) {
                        FieldRule rule = fieldInfo2.getRule(65535);
                        if (rule == null || rule.includes(marker)) {
                            FieldRule rule1 = fieldInfo2.getRule(65535);
                            Object o = fieldInfo2.getValue(rule1);
                            int type = rule1 == null ? fieldInfo2.getType() : rule1.type;
                            // A name equal to the default value for its field type counts as
                            // absent, so the name stays null.
                            if (o != null && !Defaults.values.get(type).equals(o)) {
                                name = o.toString();
                            }
                        }
                    }
                    marker1.setName(TextUtil.normalize(name));
                    markers.add(marker1);
                }
            }

            return new Pair<>(points, markers);
        }
    }

    /**
     * Any exception, including an unreadable or unparsable file, gives false. The parsed result is
     * discarded.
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
