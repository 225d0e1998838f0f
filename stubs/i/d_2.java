// Stand-in for Play Billing's ProductDetails, parsed from the product's JSON.
package i;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class d_2 {
    public final String json;
    public final JSONObject b;
    /** Product id. */
    public final String c;
    /** Product type, "subs" or "inapp". */
    public final String d;
    /** The product's details token. */
    public final String f;
    /** The serialized doc id. */
    public final String g;
    /** Subscription offers; null for a one-time product. */
    public final List h;

    public d_2(String json) throws JSONException {
        this.json = json;
        b = new JSONObject(json);
        c = b.getString("productId");
        d = b.getString("type");
        f = b.optString("skuDetailsToken");
        g = b.optString("serializedDocid");
        JSONArray offers = b.optJSONArray("subscriptionOfferDetails");
        if (offers == null) {
            h = null;
        } else {
            h = new ArrayList();
            for (int i = 0; i < offers.length(); i++) {
                h.add(new d_3(offers.getJSONObject(i)));
            }
        }
    }

    /** The one-time offer, or null for a subscription. */
    public a_2 a() {
        JSONObject offer = b.optJSONObject("oneTimePurchaseOfferDetails");
        return offer == null ? null : new a_2(offer);
    }

    /** One-time purchase offer: a = formatted price, b = offer token. */
    public static final class a_2 {
        public final String a;
        public final String b;

        a_2(JSONObject offer) {
            a = offer.optString("formattedPrice");
            b = offer.optString("offerIdToken");
        }
    }

    /** A pricing phase: a = formatted price. */
    public static final class b_2 {
        public final String a;

        b_2(JSONObject phase) {
            a = phase.optString("formattedPrice");
        }
    }

    /** The pricing phases of an offer. */
    public static final class c_2 {
        public final List a = new ArrayList();

        c_2(JSONArray phases) throws JSONException {
            for (int i = 0; phases != null && i < phases.length(); i++) {
                a.add(new b_2(phases.getJSONObject(i)));
            }
        }
    }

    /** A subscription offer: a = offer token, b = its pricing phases. */
    public static final class d_3 {
        public final String a;
        public final c_2 b;

        d_3(JSONObject offer) throws JSONException {
            a = offer.optString("offerIdToken");
            b = new c_2(offer.optJSONArray("pricingPhases"));
        }
    }
}
