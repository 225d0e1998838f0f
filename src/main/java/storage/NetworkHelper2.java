/*
 * Creates the overlay tile provider lazily in its static shared slot. Its subdomain list comes
 * from a string-array resource and its API client from the shared elevation client. Later calls
 * return the same provider unchanged.
 */
package storage;

import android.content.Context;

import app.cache.SharedInvertedTileProvider;
import app.data.SharedElevationClient;
import app.location.ActivityInjector;

/**
 * Hands out the shared overlay tile provider (drawn above the base layer), built once on first use.
 */
public final class NetworkHelper2 {

    public static SharedInvertedTileProvider getInstance(Context context) {
        if (SharedInvertedTileProvider.sharedInstance == null) {
            // The current injector is cleared while the provider is built and put back afterwards,
            // so the build runs without any injector.
            ActivityInjector savedInjector = ActivityInjector.current;
            ActivityInjector.current = null;
            // Only the application context is passed on, so no activity is held by the shared
            // helpers.
            Context appContext = context.getApplicationContext();
            SharedInvertedTileProvider provider = new SharedInvertedTileProvider();
            // The slot is filled before the fields are set, so the nested getInstance call already
            // finds a provider.
            SharedInvertedTileProvider.sharedInstance = provider;
            provider.subdomains = appContext.getResources().getStringArray(2130903043);
            provider.apiClient = SharedElevationClient.getInstance(appContext);
            ActivityInjector.current = savedInjector;
        }
        return SharedInvertedTileProvider.sharedInstance;
    }
}
