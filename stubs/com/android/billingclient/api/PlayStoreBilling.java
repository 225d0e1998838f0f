// Stand-in for the Play Store's billing service: always ready, answers unpaid, computes product details from the ids asked
// about, and never completes a purchase flow (it answers a network error when Android reports no network). Only a test's
// own call (addPurchaseForTest) adds a purchase.
package com.android.billingclient.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class PlayStoreBilling {
    public static final int OK = 0, USER_CANCELED = 1, NETWORK_ERROR = 12;
    private static final List<Purchase> purchases = new ArrayList<>();

    /** The connection always succeeds. */
    public static int connect() { return OK; }

    /** Product details for one product id and type ("subs" or "inapp"), computed from the id. */
    public static JSONObject productDetails(String productId, String type) throws JSONException {
        int sum = 0;
        for (char ch : productId.toCharArray()) sum += ch;
        // Unlike the Play Store, which returns the price set in the Play Console, the price here
        // is derived from the id's character sum; for "ab": 97+98=195, 195 % 20 = 15, (1+15) ×
        // 1,000,000 − 10,000 = 15,990,000 micros, NZ$15.99.
        long micros = (1 + sum % 20) * 1_000_000L - 10_000L;
        String title = Character.toUpperCase(productId.charAt(0)) + productId.substring(1).replace('_', ' ').replace('.', ' ');
        JSONObject price = new JSONObject().put("priceAmountMicros", micros).put("priceCurrencyCode", "NZD")
                .put("formattedPrice", String.format(java.util.Locale.US, "NZ$%.2f", micros / 1e6));
        JSONObject details = new JSONObject().put("productId", productId).put("type", type).put("title", title + " (NZ Topo)")
                .put("name", title).put("description", title).put("packageName", "");
        if ("subs".equals(type)) {
            JSONObject phase = new JSONObject(price.toString()).put("billingPeriod", "P1Y").put("recurrenceMode", 1).put("billingCycleCount", 0);
            details.put("subscriptionOfferDetails", new JSONArray().put(new JSONObject().put("basePlanId", productId + "-base")
                    .put("offerIdToken", productId + ":base").put("offerTags", new JSONArray()).put("pricingPhases", new JSONArray().put(phase))));
        } else {
            details.put("oneTimePurchaseOfferDetails", price.put("offerIdToken", productId + ":once"));
        }
        return details;
    }

    /** The purchases of a type: none, unless a test added some. */
    public static synchronized List<Purchase> queryPurchases(String type) {
        List<Purchase> out = new ArrayList<>();
        for (Purchase p : purchases) if (type == null || type.equals(p.c.optString("type", type))) out.add(p);
        return out;
    }

    /** A purchase flow: the user never pays here, so the answer is USER_CANCELED, or NETWORK_ERROR with no network. */
    public static int launchBillingFlow(Context context, String productId) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            Log.i("PlayStoreBilling", "purchase flow for " + productId + ": no network");
            return NETWORK_ERROR;
        }
        Log.i("PlayStoreBilling", "purchase flow for " + productId + " cancelled");
        return USER_CANCELED;
    }

    /** For tests only: adds a purchase (its JSON as the store would sign it, and the signature). */
    public static synchronized Purchase addPurchaseForTest(String json, String signature) throws JSONException {
        Purchase p = new Purchase(json, signature);
        purchases.add(p);
        return p;
    }

    /** For tests only: removes every purchase added. */
    public static synchronized void clearPurchasesForTest() { purchases.clear(); }
}
