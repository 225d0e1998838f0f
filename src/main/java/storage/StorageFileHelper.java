/*
 * Creates the satellite tile provider lazily in its static shared slot. Its subdomains come from a
 * string-array resource and its API client from the shared elevation client. Later calls return
 * the same provider.
 */
package storage;

import android.content.Context;

import app.cache.RemoteTileProvider;
import app.data.SharedElevationClient;
import app.location.ActivityInjector;

/**
 * Hands out the shared single-layer tile provider (satellite), built once on first use.
 */
public final class StorageFileHelper {

    public static RemoteTileProvider getInstance(Context context) {
        if (RemoteTileProvider.sharedInstance == null) {
            // The current injector is cleared during the build and restored afterwards, so the
            // build never runs under a caller's injector.
            ActivityInjector savedInjector = ActivityInjector.current;
            ActivityInjector.current = null;
            Context appContext = context.getApplicationContext();
            RemoteTileProvider provider = new RemoteTileProvider();
            RemoteTileProvider.sharedInstance = provider;
            provider.subdomains = appContext.getResources().getStringArray(2130903041);
            provider.apiClient = SharedElevationClient.getInstance(appContext);
            ActivityInjector.current = savedInjector;
        }
        return RemoteTileProvider.sharedInstance;
    }
}
