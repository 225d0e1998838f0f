// Stand-in for Play Billing's Purchase: the signed purchase JSON, its signature and the parsed JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    /** The original JSON as signed. */
    public final String a;
    /** Its signature (Base64). */
    public final String b;
    /** The parsed JSON. */
    public final JSONObject c;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        a = jsonPurchaseInfo;
        b = signature;
        c = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() { return a; }

    public String getSignature() { return b; }

    public String getPurchaseToken() { return c.optString("token", c.optString("purchaseToken")); }

    @Override
    public String toString() { return "Purchase. Json: " + a; }
}
