/*
 * Lazily creates the single HutRepository and, if missing, the shared HutFetcher it searches. The
 * fetcher gets an event bus helper as its status notifier, the application context, and an
 * OkHttpClient cached in a huts folder under the files directory. Creating the fetcher also starts
 * a HutRefreshTask through Analytics.execute, so the hut list arrives later.
 * ActivityInjector.current is null during construction and restored afterwards.
 */
package app.places;

import background.Analytics;
import app.data.HutRefreshTask;
import app.location.ActivityInjector;
import app.map3.BaseActivity;

import android.content.Context;

import app.events.EventBusHelper;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class HutRepository extends HutSearch {
    public static HutRepository instance;

    public static HutRepository getInstance(BaseActivity activity) {
        if (instance == null) {
            ActivityInjector locationSettings;
            // The current injector is cleared while the singletons are built, then restored
            ActivityInjector settings = ActivityInjector.current;
            ActivityInjector.current = null;
            Context context = activity.getApplicationContext();
            HutRepository repo = new HutRepository();
            // instance is non-null before dataSource is set, so a reentrant call here would see no
            // data source yet.
            instance = repo;
            if (app.data.HutFetcher.instance == null) {
                locationSettings = ActivityInjector.current;
                ActivityInjector.current = null;
                context = context.getApplicationContext();
                app.data.HutFetcher data = new app.data.HutFetcher();
                app.data.HutFetcher.instance = data;
                data.statusNotifier = EventBusHelper.getInstance(context);
                data.context = context;
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                File filesDir = data.context.getFilesDir();
                File file = new File(filesDir, "huts");
                // 33554432 bytes gives the OkHttp disk cache a 32 MiB limit.
                Cache cache = new Cache(file, 33554432L);
                OkHttpClient client = builder.cache(cache).build();
                data.client = client;
                // The task is built after statusNotifier, context and client are set, so it gets a
                // wired fetcher.
                HutRefreshTask fetchJob = new HutRefreshTask(data);
                Analytics.execute(fetchJob);
                ActivityInjector.current = locationSettings;
            }
            // Taken from the static field either way, so an existing fetcher is shared rather than
            // rebuilt.
            app.data.HutFetcher dataSource = app.data.HutFetcher.instance;
            repo.dataSource = dataSource;
            ActivityInjector.current = settings;
        }
        return instance;
    }
}
