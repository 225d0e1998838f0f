/*
 * Formats a LocalDateTime as its ISO local date only, dropping the time part.
 */
package app.map2;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public final class DateFormatUtils {

    public static String formatIsoDate(LocalDateTime time) {
        return time.format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    public static void noOp() {}
}
