// Stand-in for Play Billing's table of BillingResults (codes as the Play Billing response codes).
package com.android.billingclient.api;

public final class b_2 {
    public static final a_2 b = new a_2(-2, "Client does not support acknowledging purchases.");
    public static final a_2 f = new a_2(-2, "Client does not support extra params.");
    public static final a_2 g = new a_2(5, "Invalid purchase token.");
    public static final a_2 i = new a_2(0, "");
    public static final a_2 j = new a_2(-1, "Service connection is disconnected.");
    public static final a_2 k = new a_2(-3, "Timeout communicating with service.");
    public static final a_2 l = new a_2(-2, "Client does not support subscriptions.");
    public static final a_2 m = new a_2(-2, "Client does not support multi-item purchases.");
    public static final a_2 n = new a_2(-2, "Client does not support offer id token.");
    public static final a_2 o = new a_2(-2, "Client does not support ProductDetails.");
    public static final a_2 q = new a_2(5, "The purchases updated listener is missing.");

    public static a_2 a(int code, String message) {
        return new a_2(code, message);
    }
}
