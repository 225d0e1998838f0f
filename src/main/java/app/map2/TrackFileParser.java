package app.map2;

import android.content.Context;
import android.util.Pair;

import com.google.android.gms.maps.model.LatLng;

import com.garmin.fit.CoursePointMesg;
import com.garmin.fit.DateTime;
import com.garmin.fit.Field;
import com.garmin.fit.Fit;
import com.garmin.fit.FitDecoder;
import com.garmin.fit.FitMessages;
import com.garmin.fit.RecordMesg;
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
            FitMessages messageStore = new FitDecoder().decode(stream);
            ArrayList<LatLngEle> points = new ArrayList<>();

            {
                final List<RecordMesg> pointList = Collections.unmodifiableList(messageStore.getRecordMesgs());

                for (RecordMesg pointMessage : pointList) {
                    // Coordinates are 32-bit ints; dividing by 2^31/180 (about 1.193e7) maps the
                    // int range onto ±180 degrees. For example, 2^30 becomes 90.0.
                    LatLng latLng = new LatLng(
                            pointMessage.getFieldIntegerValue(0).intValue() / 1.1930465E07,
                            pointMessage.getFieldIntegerValue(1).intValue() / 1.1930465E07);
                    LatLngEle latLngEle = new LatLngEle();
                    latLngEle.setLatLng(latLng);
                    Field fieldInfo = pointMessage.getField(2);
                    Float altitude = null;

                    // Elevation is set only when field 2 exists and its main value is non-null.
                    // Otherwise the point has no elevation.
                    if (fieldInfo != null) {
                        Object o;
                        if ((o = pointMessage.getFieldValue(2, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD)) != null) {
                            altitude = Float.valueOf((float) ((Number) o).doubleValue());
                        }
                    }

                    if (altitude != null) {
                        Float elevation = null;
                        Field fieldInfo1 = pointMessage.getField(2);

                        if (fieldInfo1 != null) {
                            Object o = pointMessage.getFieldValue(2, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
                            if (o != null) {
                                elevation = Float.valueOf((float) ((Number) o).doubleValue());
                            }
                        }

                        latLngEle.setElevation((double) elevation);
                    }

                    if (pointMessage.getTimestamp() != null) {
                        DateTime time = pointMessage.getTimestamp();
                        // Seconds counted from 1989-12-31 00:00 UTC
                        latLngEle.setDatetime(new Date(time.getTimestamp() * 1000L + 631065600000L));
                    }

                    points.add(latLngEle);
                }
            }

            ArrayList<Marker> markers = new ArrayList<>();

            {
                List<CoursePointMesg> markerList = Collections.unmodifiableList(messageStore.getCoursePointMesgs());

                for (CoursePointMesg marker : markerList) {
                    Marker marker1 = new Marker();
                    // Markers keep latitude and longitude in fields 2 and 3, with the same
                    // int-to-degree scale as the points.
                    marker1.setLatitude(marker.getFieldIntegerValue(2).intValue() / 1.1930465E07);
                    marker1.setLongitude(marker.getFieldIntegerValue(3).intValue() / 1.1930465E07);
                    Field fieldInfo2 = marker.getField(6);
                    String name = null;
                    if (fieldInfo2 != null) {
                        Object o = marker.getFieldValue(6, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
                        int type = fieldInfo2.getType();
                        // A name equal to the invalid value of its field type counts as absent,
                        // so the name stays null.
                        if (o != null && !Fit.baseTypeInvalidMap.get(type).equals(o)) {
                            name = o.toString();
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
                new FitDecoder().decode(stream);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
