// Stand-in for Play Billing's log entry builder: reason, operation and result.
package i;

import com.android.billingclient.api.a_2;

public final class p_2 {
    public static String a(int reason, int operation, a_2 result) {
        return "reason " + reason + ", operation " + operation + ": " + result.a + " " + result.b;
    }
}
