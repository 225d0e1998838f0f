/*
 * Turns an EPSG name into a proj4j coordinate system by choosing the PROJ.4 parameter string for
 * its code and passing both to the shared factory.
 */
package projection;

import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateReferenceSystem;

/**
 * Builds the coordinate systems the app names by EPSG code: WGS 84 (4326), NZTM2000 (2193) and
 * the WGS 84 UTM zones (326zz north, 327zz south).
 */
public final class CrsFactory {

    /**
     * One shared proj4j factory serves every call.
     */
    public static final CRSFactory factory = new CRSFactory();

    public static CoordinateReferenceSystem create(String name) {
        // The code is the text after the first colon, or the whole name when there is no colon:
        // "EPSG:2193" gives 2193, and text that is not a number throws NumberFormatException.
        int code = Integer.parseInt(name.substring(name.indexOf(':') + 1));
        String parameters;
        if (code == 4326) {
            parameters = "+proj=longlat +datum=WGS84 +no_defs";
        } else if (code == 2193) {
            parameters = "+proj=tmerc +lat_0=0 +lon_0=173 +k=0.9996 +x_0=1600000 +y_0=10000000 +ellps=GRS80"
                    + " +towgs84=0,0,0,0,0,0,0 +units=m +no_defs";
        } else if (code > 32600 && code <= 32660 || code > 32700 && code <= 32760) {
            // The zone is the last two digits: 32759 gives zone 59 with +south, and 32633 gives
            // zone 33 north.
            parameters = "+proj=utm +zone=" + code % 100 + (code > 32700 ? " +south" : "")
                    + " +datum=WGS84 +units=m +no_defs";
        } else {
            throw new IllegalArgumentException(name);
        }
        return factory.createFromParameters(name, parameters);
    }
}
