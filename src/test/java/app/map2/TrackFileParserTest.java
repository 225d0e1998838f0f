/*
 * Writes FIT files with the FIT SDK's FileEncoder and reads them back through TrackFileParser.
 * parseFile returns a Pair of track points and markers, and isValidFile rejects a file that is not
 * FIT. The encoded file mixes a record with no position, a full record, a position-only record and
 * a named course point, to show which become points and which become markers.
 */
package app.map2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import com.garmin.fit.CoursePointMesg;
import com.garmin.fit.DateTime;
import com.garmin.fit.FileEncoder;
import com.garmin.fit.FileIdMesg;
import com.garmin.fit.RecordMesg;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import nz.co.lanmefen.topo.marker.model.Marker;
import nz.co.lanmefen.topo.track.model.LatLngEle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * FIT files: points with position, altitude and time, course points with names, and files that
 * are not FIT.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackFileParserTest {

    /**
     * Scales degrees to the integer positions that RecordMesg and CoursePointMesg take; for
     * example, -41.2865 gives -492,567,143.
     */
    private static int semicircles(double degrees) {
        return (int) Math.round(degrees * 1.1930465E07);
    }

    @Test
    public void readsPointsAndNamedCoursePoints() throws Exception {
        File file = File.createTempFile("track", ".fit");
        FileEncoder encoder = new FileEncoder(file);
        FileIdMesg id = new FileIdMesg();
        id.setType(com.garmin.fit.File.COURSE);
        encoder.write(id);
        RecordMesg noFix = new RecordMesg();
        noFix.setTimestamp(new DateTime(999L));
        encoder.write(noFix);
        RecordMesg point = new RecordMesg();
        point.setPositionLat(semicircles(-41.2865));
        point.setPositionLong(semicircles(174.7762));
        point.setAltitude(120.0F);
        point.setTimestamp(new DateTime(1000L));
        encoder.write(point);
        RecordMesg bare = new RecordMesg();
        bare.setPositionLat(semicircles(-41.3));
        bare.setPositionLong(semicircles(174.8));
        encoder.write(bare);
        CoursePointMesg hut = new CoursePointMesg();
        hut.setPositionLat(semicircles(-41.29));
        hut.setPositionLong(semicircles(174.78));
        hut.setName("  Hut  ");
        encoder.write(hut);
        // The encoder is closed before parsing so that the file is complete on disk.
        encoder.close();

        Pair result = TrackFileParser.getInstance(RuntimeEnvironment.getApplication()).parseFile(file);
        List<LatLngEle> points = (List<LatLngEle>) result.first;
        List<Marker> markers = (List<Marker>) result.second;
        // Only two points are expected: the timestamp-only record is dropped, and the course point
        // becomes a marker rather than a point.
        assertEquals(2, points.size());
        assertEquals(-41.2865, points.get(0).getLatLng().latitude, 1e-6);
        assertEquals(174.7762, points.get(0).getLatLng().longitude, 1e-6);
        // Altitude is checked to within 0.2. The time check after it adds DateTime(1000L)'s 1000
        // seconds, as 1,000,000 ms, to 631,065,600,000 ms.
        assertEquals(120.0, points.get(0).getElevation(), 0.2);
        // FIT time counts seconds from 1989-12-31 00:00 UTC.
        assertEquals(631065600000L + 1000000L, points.get(0).getDatetime().getTime());
        // The position-only record has no altitude, so its elevation stays null rather than zero.
        assertNull(points.get(1).getElevation());
        assertEquals(1, markers.size());
        // The course point's name loses its surrounding spaces.
        assertEquals("Hut", markers.get(0).getName());
        assertEquals(-41.29, markers.get(0).getLatitude(), 1e-6);
    }

    @Test
    public void aFileThatIsNotFitIsNotValid() throws Exception {
        File file = File.createTempFile("track", ".fit");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("<gpx></gpx>");
        }
        assertFalse(TrackFileParser.getInstance(RuntimeEnvironment.getApplication()).isValidFile(file));
    }
}
