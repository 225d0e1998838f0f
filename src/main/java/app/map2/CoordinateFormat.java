/*
 * Static helpers turn a LatLng into DMS, MGRS and UTM text through proj4j transforms from WGS84
 * (EPSG:4326), and parse DMS parts back to a number. Instance methods cache coordinate systems in
 * crsByCode and pick a UTM zone from crsByBounds when one contains the point. nextFormat cycles
 * the stored choice and posts SWITCH_COORDINATES. All text uses the English locale, so the decimal
 * separator is always a dot.
 */
package app.map2;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.locationtech.proj4j.BasicCoordinateTransform;
import org.locationtech.proj4j.CoordinateReferenceSystem;
import org.locationtech.proj4j.ProjCoordinate;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import projection.CrsFactory;
import app.events.ReferenceEvent;
import app.prefs.AppPreferences;

/**
 * Writes positions in the coordinate format the user chose (stored as "coordinates"): decimal
 * degrees, degrees-minutes-seconds, MGRS, NZTM2000 or UTM. Coordinate systems are kept by EPSG
 * name, and by the bounds they are valid in.
 */
public class CoordinateFormat {

    public enum CoordinateSystem {DECIMAL, DMS, MGRS, NZTM2000, UTM}

    /**
     * Latitude bands 8° wide from 80°S; X appears twice, so index 20 (80°N and above) still reads
     * X.
     */
    public static final String BANDS = "CDEFGHJKLMNPQRSTUVWXX";

    public Context context;
    public AppPreferences store;
    public AnalyticsReporter reporter;
    public app.events.EventBusHelper eventBus;
    /**
     * Keyed by EPSG name such as "EPSG:2193" and filled lazily by toNztm2000 and getUtmCrs.
     */
    public final ConcurrentHashMap crsByCode = new ConcurrentHashMap();
    /**
     * Maps bounds to a coordinate system; toUtm only reads it, and only uses entries named
     * "EPSG:32…".
     */
    public final ConcurrentHashMap crsByBounds = new ConcurrentHashMap();

    /**
     * A number with the given count of decimals and '.' as separator: format(6, -41.28650012)
     * gives "-41.286500".
     */
    public static String format(int decimals, double value) {
        return String.format(Locale.ENGLISH, "%." + decimals + "f", value);
    }

    /**
     * Degrees with optional minutes and seconds, negative for S and W: ("41", "17", "11.4", "S")
     * gives -41.2865.
     */
    public static double parseDms(String degrees, String minutes, String seconds, String hemisphere) {
        // Null minutes or seconds are skipped, so ("41", null, null, "N") gives 41.0; any
        // hemisphere other than S or W, null included, keeps the sign positive.
        double value = Double.parseDouble(degrees);
        if (minutes != null) {
            value += Double.parseDouble(minutes) / 60.0;
        }
        if (seconds != null) {
            value += Double.parseDouble(seconds) / 3600.0;
        }
        return "S".equals(hemisphere) || "W".equals(hemisphere) ? -value : value;
    }

    public static String toDms(LatLng latLng) {
        return toDms(latLng.latitude, latLng.latitude < 0 ? 'S' : 'N') + " "
                + toDms(latLng.longitude, latLng.longitude < 0 ? 'W' : 'E');
    }

    public static String toDms(double value, char hemisphere) {
        // Rounded to tenths of a second first, so 59.96" carries into the minutes.
        long tenths = Math.round(Math.abs(value) * 36000.0);
        // For 41.2865: 1486314 tenths give 41 degrees, 2477 minutes mod 60 give 17, and the 114
        // tenths left give 11.4 seconds, so the text is 41°17'11.4".
        return String.format(Locale.ENGLISH, "%d°%d'%.1f\"%c", tenths / 36000, tenths / 600 % 60,
                tenths % 600 / 10.0, hemisphere);
    }

    public static int utmZone(LatLng latLng) {
        // Zones are 6° wide from 180°W: longitude 172 gives floor(352 / 6) + 1 = 59, and 180 would
        // give 61, so min holds it at 60.
        return Math.min((int) Math.floor((latLng.longitude + 180.0) / 6.0) + 1, 60);
    }

    public static char utmBand(LatLng latLng) {
        // Latitude -41 gives floor(39 / 8) = 4, which is G; the index is clamped, so anything
        // below 80°S reads C.
        int index = (int) Math.floor((latLng.latitude + 80.0) / 8.0);
        return BANDS.charAt(Math.max(0, Math.min(index, BANDS.length() - 1)));
    }

    public static ProjCoordinate transform(CoordinateReferenceSystem target, LatLng latLng) {
        ProjCoordinate result = new ProjCoordinate();
        // A new transform is made on every call; proj4j takes x as longitude and y as latitude.
        new BasicCoordinateTransform(CrsFactory.create("EPSG:4326"), target)
                .transform(new ProjCoordinate(latLng.longitude, latLng.latitude), result);
        return result;
    }

    /**
     * MGRS reference to the metre: zone and band, the 100 km square letters, then easting and
     * northing within the square.
     */
    public static String toMgrs(LatLng latLng) {
        int zone = utmZone(latLng);
        char band = utmBand(latLng);
        // Bands N and above use the northern 326zz codes and the rest the southern 327zz codes;
        // zone 59, band G gives EPSG:32759.
        ProjCoordinate utm = transform(CrsFactory.create("EPSG:" + ((band >= 'N' ? 32600 : 32700) + zone)), latLng);
        long easting = (long) Math.floor(utm.x);
        long northing = (long) Math.floor(utm.y);
        // The column letters repeat every three zones and the row letters are offset by five in
        // even zones.
        String[] columns = {"STUVWXYZ", "ABCDEFGH", "JKLMNPQR"};
        String rows = "ABCDEFGHJKLMNPQRSTUV";
        // For zone 59 and easting 301234, 59 % 3 is 2 and the hundred-km digit 3 minus 1 picks L
        // from JKLMNPQR.
        char column = columns[zone % 3].charAt((int) (easting / 100000) - 1);
        // For northing 5432109, 54 plus 0 for odd zone 59, mod 20, is 14, which is Q; the result
        // is "59G LQ 01234 32109".
        char row = rows.charAt((int) ((northing / 100000 + (zone % 2 == 0 ? 5 : 0)) % 20));
        return String.format(Locale.ENGLISH, "%d%c %c%c %05d %05d", zone, band, column, row, easting % 100000,
                northing % 100000);
    }

    public final String toDecimal(double latitude, double longitude) {
        return format(6, latitude) + ", " + format(6, longitude);
    }

    /**
     * NZTM2000 easting and northing in metres, for example "1748500 mE, 5428000 mN". The 10 km
     * and 1 km digits sit at 2-3 and 14-15, where the map screen sets them bold.
     */
    public final String toNztm2000(LatLng latLng) {
        CoordinateReferenceSystem nztm = (CoordinateReferenceSystem) crsByCode.get("EPSG:2193");
        if (nztm == null) {
            nztm = CrsFactory.create("EPSG:2193");
            crsByCode.put("EPSG:2193", nztm);
        }
        ProjCoordinate point = transform(nztm, latLng);
        // Rounded to whole metres and padded to seven digits.
        return String.format(Locale.ENGLISH, "%07d mE, %07d mN", Math.round(point.x), Math.round(point.y));
    }

    /**
     * UTM zone and band, easting and northing, for example "59G 301234E 5432109N". The zone is
     * the one whose bounds hold the point, or else the one of its longitude.
     */
    public final String toUtm(LatLng latLng) {
        int zone = utmZone(latLng);
        // The first entry whose bounds contain the point and whose name starts with EPSG:32 wins;
        // its last two characters give the zone, so "EPSG:32759" gives 59.
        for (Object entry : crsByBounds.entrySet()) {
            Map.Entry bounds = (Map.Entry) entry;
            String name = ((CoordinateReferenceSystem) bounds.getValue()).getName();
            if (((LatLngBounds) bounds.getKey()).contains(latLng) && name.startsWith("EPSG:32")) {
                zone = Integer.parseInt(name.substring(name.length() - 2));
                break;
            }
        }
        char band = utmBand(latLng);
        // The band still comes from latitude and chooses north or south, even when the zone came
        // from bounds.
        ProjCoordinate point = transform(getUtmCrs(band, zone), latLng);
        return String.format(Locale.ENGLISH, "%d%c %dE %dN", zone, band, Math.round(point.x), Math.round(point.y));
    }

    /**
     * The UTM system of a zone, on the hemisphere its band lies in (bands from N are north).
     */
    public final CoordinateReferenceSystem getUtmCrs(char band, int zone) {
        // Same name rule as toMgrs; each system is created once and then served from crsByCode.
        String name = "EPSG:" + ((band >= 'N' ? 32600 : 32700) + zone);
        CoordinateReferenceSystem crs = (CoordinateReferenceSystem) crsByCode.get(name);
        if (crs == null) {
            crs = CrsFactory.create(name);
            crsByCode.put(name, crs);
        }
        return crs;
    }

    /**
     * Moves the stored choice on to the next format, from UTM back to decimal.
     */
    public final void nextFormat() {
        // The stored string must be an enum name, since valueOf throws on anything else; a missing
        // value means DECIMAL.
        CoordinateSystem current = CoordinateSystem.valueOf(store.preferences.getString("coordinates", "DECIMAL"));
        // Wraps modulo the five values: UTM, ordinal 4, goes to (4 + 1) % 5 = 0, which is DECIMAL.
        CoordinateSystem next = CoordinateSystem.values()[(current.ordinal() + 1) % CoordinateSystem.values().length];
        // apply updates the in-memory preferences at once and writes to disk later, so listeners
        // of the event already read the new value.
        store.preferences.edit().putString("coordinates", next.name()).apply();
        eventBus.post(ReferenceEvent.SWITCH_COORDINATES);
    }
}
