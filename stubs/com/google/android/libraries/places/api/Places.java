// Stand-in for Google Places (a server): initialize once, then clients answer from the small place list in net/LocalPlacesClient.
package com.google.android.libraries.places.api;

import android.content.Context;
import com.google.android.libraries.places.api.net.LocalPlacesClient;
import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static volatile String apiKey;

    private Places() {}

    /**
     * The context is ignored here, unlike Google Places, which uses it when it initializes.
     */
    public static void initialize(Context context, String apiKey) { Places.apiKey = apiKey; }

    public static PlacesClient createClient(Context context) {
        if (apiKey == null) throw new IllegalStateException("Places must be initialized first.");
        return new LocalPlacesClient();
    }
}
