/*
 * Issues HTTP requests built from a resource URL template filled with zoom, lat, lng and an
 * optional host chosen from a list. It keeps an OkHttp disk cache that can be read directly
 * without touching the network. Requests queued with enqueueNetworkRequest bypass the cache on the
 * way out, and their responses fill it, with LoggingCallback reading the body.
 * fetchOrWaitForRunning returns a cached response, waits briefly for an identical call already
 * running, or queues a network fetch. initialize must run before any request, after featureFlags
 * and contextHolder are set.
 */
package app.data;

import android.content.Context;
import android.content.res.Configuration;

import androidx.core.content.ContextCompat;

import com.google.android.gms.security.ProviderInstaller;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Locale;

import prefs.PreferenceStore;
import nz.co.lanmefen.topo.R;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ElevationHttpClient {
    public final Context context;
    public OkHttpClient client;
    public Cache cache;
    public SingletonContextHolder contextHolder;
    public PreferenceStore featureFlags;

    public final LoggingCallback loggingCallback = new LoggingCallback();

    public ElevationHttpClient(final Context context) {
        // Working on a copy leaves the caller's configuration untouched.
        final Configuration configuration = new Configuration(context.getResources().getConfiguration());

        configuration.setLocale(Locale.ENGLISH);

        // Context.getString formats arguments with this context's locale, so the numbers in every
        // URL are formatted with English conventions.
        this.context = context.createConfigurationContext(configuration);
    }

    public final void initialize() {
        // The cache limit is 64L * 1024L * 1024L * 1024L = 68,719,476,736 bytes, rooted directly
        // in the internal files directory.
        cache = new Cache(context.getFilesDir(), 64L * 1024L * 1024L * 1024L);

        if (featureFlags.getBoolean(R.string.USE_SD_CACHE, false)) {
            // use the second external files directory when one is available
            final File[] directories = ContextCompat.getExternalFilesDirs(context, null);

            // The internal cache is replaced only when at least two external directories exist and
            // both are non-null.
            if (directories.length > 1 && directories[0] != null && directories[1] != null) {
                cache = new Cache(directories[1], 64L * 1024L * 1024L * 1024L);
            }
        }

        cache.directory();

        // update the security provider before the client is built; failures are ignored
        try {
            // ProviderInstaller can throw. The client is built either way.
            ProviderInstaller.installIfNeeded(contextHolder.context);
        } catch (Exception ex) {
        }

        client = new OkHttpClient.Builder()
                .cache(cache)
                .build();
    }

    public final Request buildRequest(final int templateId, final int lat, final int lng, final int zoom, final String[] urls) {
        final Context context = this.context;

        if (urls == null || urls.length == 0) {
            // Without hosts the template gets three arguments. With hosts, the chosen one is
            // passed as a fourth.
            return new Request.Builder()
                    .url(context.getString(templateId, zoom, lat, lng))
                    .build();
        } else {
            // The host depends only on the coordinates and zoom, so a repeated request hits the
            // same host and the same cache key. For example, lat 5, lng 7, zoom 10 with 3 hosts
            // gives 22 % 3 = 1, so urls[1] is used.
            int pos = (lat + lng + zoom) % urls.length;

            return new Request.Builder()
                    .url(context.getString(templateId, zoom, lat, lng, urls[pos]))
                    .build();
        }
    }

    /**
     * Returns null on a cache miss. A non-null Response holds the cached body open until it is
     * closed.
     */
    public final Response fetchResponse(final int templateId, final int lat, final int lng, final int zoom, final String[] baseUrl) {
        final Request request = buildRequest(templateId, lat, lng, zoom, baseUrl);

        return getCachedResponse(request);
    }

    public final void requestIfMissing(final int templateId, final int lat, final int lng, final int zoom, final String[] baseUrl) {
        final Request request = buildRequest(templateId, lat, lng, zoom, baseUrl);

        // try-with-resources skips close when res is null, so a miss is handled without error.
        try (Response res = getCachedResponse(request))
        {
            if (res == null) {
                // Queued only on a miss. The network result reaches the cache once LoggingCallback
                // reads the body.
                enqueueNetworkRequest(request, loggingCallback);
            }
        }
    }

    public final Response getCachedResponse(final Request request) {
        Response res = null;

        try {
            // look the request up with gzip encoding, as it was sent over the network
            final Request cachedRequest = request.newBuilder()
                    .addHeader("Accept-Encoding", "gzip")
                    .build();

            // read straight from the cache through its non-public get(Request)
            final Method method = cache.getClass().getDeclaredMethod("get", Request.class);

            // setAccessible is needed because get is not public. Any reflection or cache failure
            // is caught below and treated as a miss.
            method.setAccessible(true);
            res = (Response)method.invoke(cache, cachedRequest);

            if (res != null) {
                //noinspection ResultOfMethodCallIgnored
                request.url();
            }
        } catch (Exception ex) {
            //noinspection ResultOfMethodCallIgnored
            ex.getMessage();
        }

        return res;
    }

    public final void enqueueNetworkRequest(final Request request, final Callback callback) {
        final Request networkRequest = request.newBuilder()
                .cacheControl(CacheControl.FORCE_NETWORK)
                .build();

        client.newCall(networkRequest).enqueue(callback);
    }

    public final Response fetchOrWaitForRunning(final int templateId, final int lat, final int lng, final int zoom, final String[] baseUrl) {
        final Request request = buildRequest(templateId, lat, lng, zoom, baseUrl);
        Response res = getCachedResponse(request);

        // An unsuccessful cached response is treated as a miss.
        if (res != null && res.isSuccessful()) {
            // No worries, it's in the local cache
        } else {
            for (final Call call : client.dispatcher().runningCalls()) {
                if (request.url().equals(call.request().url())) {
                    //noinspection ResultOfMethodCallIgnored
                    request.url();

                    // the same request is already running: poll the cache until it has a response
                    int loop = 0;

                    // loop++ <= 10 allows 11 polls of 200 ms, so the wait is at most about 2.2
                    // seconds. The loop is skipped entirely when an unsuccessful cached response
                    // is already held.
                    while (res == null && loop++ <= 10) {
                        // give the running call some time to complete
                        try {
                            Thread.sleep(200L);

                            res = getCachedResponse(request);
                        } catch (InterruptedException ex) {
                            //noinspection ResultOfMethodCallIgnored
                            ex.getMessage();

                            // The interrupt flag is restored so callers further up can still see
                            // it.
                            Thread.currentThread().interrupt();

                            // response presumed to still be null
                            break;
                        }
                    }

                    // Returns null if the running call has not filled the cache in time, and no
                    // second request is queued.
                    return res;
                }
            }

            // not running yet, so start a network request
            enqueueNetworkRequest(request, loggingCallback);
        }

        return res;
    }
}
