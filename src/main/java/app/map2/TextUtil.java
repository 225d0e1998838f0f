/*
 * Static helpers that convert between strings and the text stored in track and waypoint files:
 * five XML characters are escaped and restored, numbers are written and read with the English
 * locale, and names are trimmed. Each helper turns null into null or an empty text instead of
 * throwing. Only the date formatter is an instance field, so it needs a TextUtil object.
 */
package app.map2;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Text helpers for the track and waypoint files: XML escaping, numbers with '.' as separator,
 * and the date format of those files.
 */
public class TextUtil {

    /**
     * The Z is quoted, so it is written as a plain letter and the pattern itself converts no time
     * zone.
     */
    public final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);

    /**
     * Trims a name read from a file; null stays null.
     */
    public static String normalize(String text) {
        return text == null ? null : text.trim();
    }

    public static String toXml(String text) {
        if (text == null) {
            // Null becomes an empty text, so a missing value still writes as an empty element.
            return "";
        }
        // The ampersand goes first; otherwise the ampersand of "&lt;" made from "<" would be
        // escaped again to "&amp;lt;".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

    public static String fromXml(String text) {
        if (text == null) {
            return null;
        }
        // "&amp;" goes last, so a stored "&amp;lt;" comes back as "&lt;" and not as "<".
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
                .replace("&amp;", "&");
    }

    /**
     * A number with the given count of decimals; null gives an empty text.
     */
    public static String formatNumber(Double value, int decimals) {
        if (value == null) {
            return "";
        }
        // Example: 3.14159 with 2 decimals gives "3.14"; the English locale keeps '.' as the
        // separator whatever the device language.
        return String.format(Locale.ENGLISH, "%." + decimals + "f", value);
    }

    /**
     * The number in a text, or null when there is none.
     */
    public static Double toDouble(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Example: " 12.5 " gives 12.5 after trimming; "abc" throws and yields null.
            return Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
