// Stand-in for Play Billing's BillingResult: a response code and its debug message.
package com.android.billingclient.api;

public final class a_2 {
    /** The response code. */
    public int a;
    /** The debug message. */
    public String b;

    public a_2(int code, String message) {
        a = code;
        b = message;
    }
}
