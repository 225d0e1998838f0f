// Stand-in for a Google datatransport internal: its logger: b gives the log tag, a logs a formatted line.
package t;

import android.util.Log;

public class a_2 {
    public static String b(String tag) {
        return "TRuntime." + tag;
    }

    public static void a(String tag, String format, Object arg) {
        // Logs without the Log.isLoggable check that datatransport makes first.
        Log.d(b(tag), String.format(format, arg));
    }
}
