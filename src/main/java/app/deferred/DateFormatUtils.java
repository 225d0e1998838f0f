/*
 * Returns the ordinal of ICU DateFormat's HOUR_CYCLE_12 hour-cycle constant.
 */
package app.deferred;

import android.icu.text.DateFormat;

public final class DateFormatUtils {

    public static int getHourCycleOrdinal() {
        return DateFormat.HourCycle.HOUR_CYCLE_12.ordinal();
    }
}
