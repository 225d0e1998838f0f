/*
 * Reads MGRS references in steps that share state through public fields. parseComponents splits
 * the text and records success or failure in lastError. computeGridValues fills lowColumn,
 * highColumn and falseNorthing for a zone, and latitudeRange fills minLatitude and maxLatitude for
 * a band. Both tables are looked up by their first column, the letter index, so a parsed
 * Components feeds its zone and band to the latter two calls.
 */
package app.mgrs;

/**
 * State and tables for reading an MGRS grid reference. Letters are held as their index in the
 * alphabet (A = 0 ... Z = 25); MGRS leaves out I and O.
 */
public final class MgrsConverter {

    /** Error bits, as the callers combine them. */
    public static final long NO_ERROR = 0L;
    /**
     * Set in lastError for any text that does not parse, and returned by latitudeRange for a
     * letter missing from the band table.
     */
    public static final long STRING_ERROR = 4L;

    private static final int LETTER_I = 8;
    private static final int LETTER_O = 14;

    /**
     * Latitude bands C to X: letter, lowest northing in the band, north and south latitude in
     * degrees, northing offset of the band's 2,000 km row cycle.
     */
    public static final double[][] latitudeBands = {
        {2, 1100000.0, -72.0, -80.5, 0.0},
        {3, 2000000.0, -64.0, -72.0, 2000000.0},
        {4, 2800000.0, -56.0, -64.0, 2000000.0},
        {5, 3700000.0, -48.0, -56.0, 2000000.0},
        {6, 4600000.0, -40.0, -48.0, 4000000.0},
        {7, 5500000.0, -32.0, -40.0, 4000000.0},
        {9, 6400000.0, -24.0, -32.0, 6000000.0},
        {10, 7300000.0, -16.0, -24.0, 6000000.0},
        {11, 8200000.0, -8.0, -16.0, 8000000.0},
        {12, 9100000.0, 0.0, -8.0, 8000000.0},
        {13, 0.0, 8.0, 0.0, 0.0},
        {15, 800000.0, 16.0, 8.0, 0.0},
        {16, 1700000.0, 24.0, 16.0, 0.0},
        {17, 2600000.0, 32.0, 24.0, 2000000.0},
        {18, 3500000.0, 40.0, 32.0, 2000000.0},
        {19, 4400000.0, 48.0, 40.0, 4000000.0},
        {20, 5300000.0, 56.0, 48.0, 4000000.0},
        {21, 6200000.0, 64.0, 56.0, 6000000.0},
        {22, 7000000.0, 72.0, 64.0, 6000000.0},
        {23, 7900000.0, 84.5, 72.0, 6000000.0},
    };

    /**
     * Polar zones A, B, Y, Z: letter, lowest and highest column letter, highest row letter, false
     * easting and false northing of the letter grid.
     */
    public static final long[][] upsConstants = {
        {0, 9, 25, 25, 800000, 800000},
        {1, 0, 17, 25, 2000000, 800000},
        {24, 9, 25, 15, 800000, 1300000},
        {25, 0, 9, 15, 2000000, 1300000},
    };

    public double latitude;
    public double longitude;
    public long lastError;
    public long lowColumn;
    public long highColumn;
    public double falseNorthing;
    public double minNorthing;
    public double northingOffset;
    public double minLatitude;
    public double maxLatitude;

    /** The parts of a grid reference. */
    public static final class Components {
        public int zone;
        public int band;
        public int column;
        public int row;
        public double easting;
        public double northing;
        public int precision;
    }

    /**
     * Splits a reference without spaces, such as "60GUV1400027000", into zone, letters and digits.
     * A missing zone gives 0. Returns null and sets lastError when the text is not a reference.
     */
    public Components parseComponents(String text) {
        int length = text.length();
        int i = 0;
        while (i < length && Character.isDigit(text.charAt(i))) {
            i++;
        }
        Components parts = new Components();
        // More than two leading digits cannot be a zone, and fewer than three characters after
        // them leave no room for the letters, so both fail before any parsing.
        if (i > 2 || length - i < 3) {
            lastError = STRING_ERROR;
            return null;
        }
        if (i > 0) {
            // At most two digits, so parseInt cannot overflow; "00" parses to 0 and is rejected
            // just like 61.
            parts.zone = Integer.parseInt(text.substring(0, i));
            if (parts.zone < 1 || parts.zone > 60) {
                lastError = STRING_ERROR;
                return null;
            }
        }
        int[] letters = new int[3];
        for (int k = 0; k < 3; k++) {
            char c = text.charAt(i + k);
            if (c < 'A' || c > 'Z' || c - 'A' == LETTER_I || c - 'A' == LETTER_O) {
                lastError = STRING_ERROR;
                return null;
            }
            letters[k] = c - 'A';
        }
        i += 3;
        // A zone needs a band from C to X; without a zone only the polar bands A, B, Y, Z exist.
        boolean polar = letters[0] <= 1 || letters[0] >= 24;
        // Read as (zone > 0) == polar. "60GUV" passes with zone 60 and band G (6), while "60AUV"
        // and "GUV" without a zone both fail.
        if (parts.zone > 0 == polar) {
            lastError = STRING_ERROR;
            return null;
        }
        parts.band = letters[0];
        parts.column = letters[1];
        parts.row = letters[2];
        String digits = text.substring(i);
        int count = digits.length();
        // Easting and northing share the digits equally, at most five each, so an odd count or
        // more than ten fails.
        if (count > 10 || count % 2 != 0) {
            lastError = STRING_ERROR;
            return null;
        }
        for (int k = 0; k < count; k++) {
            if (!Character.isDigit(digits.charAt(k))) {
                lastError = STRING_ERROR;
                return null;
            }
        }
        parts.precision = count / 2;
        if (parts.precision > 0) {
            // Shorter digit groups are scaled up. "60GUV1400027000" has precision 5 and unit 1,
            // giving easting 14000 and northing 27000. "60GUV14002700" has precision 4 and unit
            // 10, giving the same values. With no digits both stay 0.
            double unit = Math.pow(10.0, 5 - parts.precision);
            parts.easting = Long.parseLong(digits.substring(0, parts.precision)) * unit;
            parts.northing = Long.parseLong(digits.substring(parts.precision)) * unit;
        }
        lastError = NO_ERROR;
        return parts;
    }

    /**
     * The column letters and row offset of a zone: zones repeat in sets of six, columns A-H, J-R,
     * S-Z in turn, and even sets start their rows 500 km further on.
     */
    public void computeGridValues(int zone) {
        // Zone 60 leaves 60 % 6 = 0, mapped to set 6, so it gets columns 18 to 25 (S to Z) and
        // falseNorthing 500000. Zone 1 gets columns 0 to 7 and falseNorthing 0.
        int set = zone % 6;
        if (set == 0) {
            set = 6;
        }
        if (set == 1 || set == 4) {
            lowColumn = 0;
            highColumn = 7;
        } else if (set == 2 || set == 5) {
            lowColumn = 9;
            highColumn = 17;
        } else {
            lowColumn = 18;
            highColumn = 25;
        }
        falseNorthing = set % 2 == 0 ? 500000.0 : 0.0;
    }

    /**
     * Sets minLatitude and maxLatitude (radians) for a band letter from C to X.
     */
    public long latitudeRange(int band) {
        // Linear search by letter index. For band N (13) the row gives maxLatitude 8° and
        // minLatitude 0°, converted to radians. Polar letters are not in the table, so they return
        // STRING_ERROR and leave both fields unchanged.
        for (double[] row : latitudeBands) {
            if ((int) row[0] == band) {
                maxLatitude = Math.toRadians(row[2]);
                minLatitude = Math.toRadians(row[3]);
                return NO_ERROR;
            }
        }
        return STRING_ERROR;
    }
}
