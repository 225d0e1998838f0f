/*
 * Lazily creates the single CampsiteRepository and, if it does not yet exist, the shared
 * CampsiteRepositoryImpl that it searches. The impl is wired with an event bus helper, the
 * application context and an OkHttpClient whose disk cache sits in a campsites folder under the
 * app's files directory. Creating the impl also starts a FetchCampsitesTask through
 * Analytics.execute, so the campsite list is filled in later. While construction runs,
 * ActivityInjector.current stays null.
 */
package app.places;

import background.Analytics;
import app.data.FetchCampsitesTask;
import app.location.ActivityInjector;
import app.map3.BaseActivity;

import android.content.Context;

import app.events.EventBusHelper;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class CampsiteRepository extends CampsiteSearch {
    public static CampsiteRepository instance;

    public static CampsiteRepository getInstance(BaseActivity activity) {
        if (instance == null) {
            ActivityInjector locationSettings;
            // The current injector is cleared while the singletons are built, then restored
            ActivityInjector settings = ActivityInjector.current;
            ActivityInjector.current = null;
            Context context = activity.getApplicationContext();
            CampsiteRepository repo = new CampsiteRepository();
            // instance is set before dataSource is assigned, so a reentrant call during the build
            // gets a repository whose dataSource is still unset.
            instance = repo;
            if (app.data.CampsiteRepositoryImpl.instance == null) {
                locationSettings = ActivityInjector.current;
                ActivityInjector.current = null;
                context = context.getApplicationContext();
                app.data.CampsiteRepositoryImpl data = new app.data.CampsiteRepositoryImpl();
                app.data.CampsiteRepositoryImpl.instance = data;
                data.eventBus = EventBusHelper.getInstance(context);
                data.context = context;
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                File filesDir = data.context.getFilesDir();
                File file = new File(filesDir, "campsites");
                // 33554432 bytes caps the OkHttp disk cache at 32 MiB.
                Cache cache = new Cache(file, 33554432L);
                OkHttpClient client = builder.cache(cache).build();
                data.httpClient = client;
                // The task is created only after eventBus, context and httpClient are set, so it
                // receives a fully wired impl.
                FetchCampsitesTask fetchJob = new FetchCampsitesTask(data);
                Analytics.execute(fetchJob);
                ActivityInjector.current = locationSettings;
            }
            // Runs whether or not the impl was just created, so a later repository reuses an impl
            // that already exists.
            app.data.CampsiteRepositoryImpl dataSource = app.data.CampsiteRepositoryImpl.instance;
            repo.dataSource = dataSource;
            ActivityInjector.current = settings;
        }
        return instance;
    }
}
