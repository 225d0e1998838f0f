package helper;

import android.content.Context;
import android.content.res.Resources;

import app.cache.SwitchingTileProvider;
import app.data.SharedElevationClient;
import app.location.ActivityInjector;
import prefs.PreferenceStore;

/**
 * Hands out the shared topo tile provider (the base layer), building it once on the application
 * context.
 */
public final class StorageHelper {

    public static SwitchingTileProvider createProvider(Context context) {
        if (SwitchingTileProvider.sharedInstance == null) {
            ActivityInjector saved = ActivityInjector.current;
            ActivityInjector.current = null;
            Context appContext = context.getApplicationContext();
            SwitchingTileProvider provider = new SwitchingTileProvider();
            SwitchingTileProvider.sharedInstance = provider;
            Resources resources = appContext.getResources();
            provider.urls = resources.getStringArray(2130903043);
            provider.darkUrls = resources.getStringArray(2130903040);
            provider.zoomThreshold = resources.getInteger(2131427401);
            provider.apiClient = SharedElevationClient.getInstance(appContext);
            provider.preferences = PreferenceStore.getInstance(appContext);
            ActivityInjector.current = saved;
        }
        return SwitchingTileProvider.sharedInstance;
    }
}
