// Stand-in for Play Billing's internal event logger: writes to the Android log.
package i;

import android.util.Log;

public final class r_2 {
    public void a(Object entry) {
        Log.d("BillingClient", String.valueOf(entry));
    }
}
