/*
 * Builds the single shared ElevationHttpClient on first use with the application context. If no
 * SingletonContextHolder exists yet, it creates one for that context, then links it and loads
 * PreferenceStore as the feature flags. initialize runs last. ActivityInjector.current is cleared
 * during construction and restored afterwards.
 */
package app.data;

import app.component.IconHelper;
import app.location.ActivityInjector;
import prefs.PreferenceStore;

import android.content.Context;

public final class SharedElevationClient extends ElevationHttpClient {
    public static SharedElevationClient instance;

    public static SharedElevationClient getInstance(final Context context) {
        if (instance == null) {

            // clear the current injector while the singletons are built, restoring it afterwards
            final ActivityInjector previous = ActivityInjector.current;
            ActivityInjector.current = null;

            final Context injector = context.getApplicationContext();
            final SharedElevationClient singleton = new SharedElevationClient(injector);
            instance = singleton;

            // The holder is created only when missing, so an existing one is reused together with
            // the context it already holds.
            if (SingletonContextHolder.instance == null) {
                final ActivityInjector previousHolder = ActivityInjector.current;
                ActivityInjector.current = null;

                final Context holderContext = injector.getApplicationContext();
                final SingletonContextHolder holder = new SingletonContextHolder();
                SingletonContextHolder.instance = holder;
                holder.context = holderContext;

                ActivityInjector.current = previousHolder;
            }

            // initialize reads contextHolder.context for the security provider, so this link has
            // to exist before it runs.
            singleton.contextHolder = SingletonContextHolder.instance;
            IconHelper.getInstance(injector);
            singleton.featureFlags = PreferenceStore.getInstance(injector);

            // Runs only after both contextHolder and featureFlags are set, because it reads them
            // to choose the cache location and to update the provider.
            singleton.initialize();

            ActivityInjector.current = previous;
        }

        return instance;
    }

    public SharedElevationClient(final Context context) {
        super(context);
    }
}
