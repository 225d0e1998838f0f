package helper;

import android.content.Context;

import app.cache.SharedInvertedTileProvider;
import app.data.SharedElevationClient;
import app.location.ActivityInjector;

/**
 * Hands out the shared overlay tile provider, building it once on the application context.
 */
public final class NetworkHelper2 {

    public static SharedInvertedTileProvider createProvider(Context context) {
        if (SharedInvertedTileProvider.sharedInstance == null) {
            ActivityInjector saved = ActivityInjector.current;
            ActivityInjector.current = null;
            Context appContext = context.getApplicationContext();
            SharedInvertedTileProvider provider = new SharedInvertedTileProvider();
            SharedInvertedTileProvider.sharedInstance = provider;
            provider.subdomains = appContext.getResources().getStringArray(2130903043);
            provider.apiClient = SharedElevationClient.getInstance(appContext);
            ActivityInjector.current = saved;
        }
        return SharedInvertedTileProvider.sharedInstance;
    }
}
