/*
 * Checks the map screen's coordinate output against known values: NZTM2000 and UTM from
 * EpsgRepository, MGRS and DMS from CoordinateFormat's static methods, and the format cycle kept
 * in preferences. The shared EpsgRepository comes from getInstance with the Robolectric
 * application.
 */
package app.map2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The coordinate formats of the map screen: projected grids against their defining points,
 * degrees-minutes-seconds both ways, and the format cycle.
 */
@RunWith(RobolectricTestRunner.class)
public class CoordinateFormatTest {

    private final EpsgRepository format = EpsgRepository.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void nztmOriginIsTheFalseEastingAndNorthing() {
        // NZTM2000's central meridian is 173°E, with false easting 1,600,000 and false northing
        // 10,000,000 at the equator.
        assertEquals("1600000 mE, 10000000 mN", format.toNztm2000(new LatLng(0.0, 173.0)));
        String text = format.toNztm2000(new LatLng(-41.2865, 174.7762));
        // Seven digits each way, so the 10 km and 1 km digits sit at 2-3 and 14-15, where the map
        // screen sets them bold.
        assertTrue(text, text.matches("17\\d{5} mE, 54\\d{5} mN"));
    }

    @Test
    public void utmAndMgrsOnAZoneCentralMeridian() {
        // 171°E is the central meridian of zone 59, where the easting is 500,000.
        String utm = format.toUtm(new LatLng(-41.0, 171.0));
        // The first 11 characters hold zone, band and easting. substring(12, length - 1) then
        // skips the space and the final character, leaving the northing digits.
        assertEquals("59G 500000E", utm.substring(0, 11));
        String northing = utm.substring(12, utm.length() - 1);
        // Zone 59 is in column set 2 (J-R): easting 500,000 is the fifth column, N. The MGRS
        // northing is the UTM northing within its 100 km square.
        String mgrs = CoordinateFormat.toMgrs(new LatLng(-41.0, 171.0));
        // By the offsets used, MGRS reads zone and band, the square letters, a space, five easting
        // digits, a space, and then the northing from index 13.
        assertEquals("59G N", mgrs.substring(0, 5));
        assertEquals("00000", mgrs.substring(7, 12));
        // MGRS truncates to the metre where UTM rounds.
        assertEquals(Integer.parseInt(northing) % 100000, Integer.parseInt(mgrs.substring(13)), 1);
    }

    @Test
    public void dmsIsReadBackAsTheSamePoint() {
        LatLng point = new LatLng(-41.2865, 174.7762);
        String dms = CoordinateFormat.toDms(point);
        // Worked: 0.2865° × 60 = 17.19′ and 0.19′ × 60 = 11.4″; 0.7762° × 60 = 46.572′ and 0.572′
        // × 60 = 34.32″, shown to one decimal place as 34.3.
        assertEquals("41°17'11.4\"S 174°46'34.3\"E", dms);
        assertEquals(-41.2865, CoordinateFormat.parseDms("41", "17", "11.4", "S"), 1e-4);
        assertEquals(174.7762, CoordinateFormat.parseDms("174", "46", "34.3", "E"), 1e-4);
        // Minutes and seconds may be left out.
        assertEquals(-45.0, CoordinateFormat.parseDms("45", null, null, "S"), 0.0);
    }

    @Test
    public void nextFormatCyclesThroughAllFiveAndBack() {
        // commit writes synchronously, so the cycle starts from no stored value. The five steps
        // then visit every format and end on DECIMAL, the one before DMS.
        format.store.preferences.edit().remove("coordinates").commit();
        String[] expected = {"DMS", "MGRS", "NZTM2000", "UTM", "DECIMAL"};
        for (String name : expected) {
            format.nextFormat();
            assertEquals(name, format.store.preferences.getString("coordinates", null));
        }
    }
}
