/*
 * Loads the hut list and single hut details from a web API whose URLs are resource strings,
 * sending a JSON Accept header and an API key from resources. context, client and statusNotifier
 * must be set before either fetch. fetchHuts replaces huts and posts FETCHED only after a network
 * answer. fetchHut reads only from the HTTP cache and returns null when the hut is absent or
 * unreadable.
 */
package app.data;

import android.content.Context;

import app.events.EventBusHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import events.FetchState;
import json.JsonDecoder;
import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.marker.doc.model.Hut;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HutRepository {
    public Context context;
    public OkHttpClient client;
    public EventBusHelper statusNotifier;
    public ArrayList<Hut> huts;

    public HutRepository() {
    }

    public final Hut fetchHut(String id) {
        Request request = new Request.Builder()
                .url(context.getString(
                        R.string.url_hutdetail, id))
                .headers(buildHeaders(context))
                .cacheControl(CacheControl.FORCE_CACHE)
                .get()
                .build();

        try (Response response = client.newCall(request).execute())
        {
            if (response.isSuccessful()) {
                JsonDecoder gson = new JsonDecoder();
                Hut hut = gson.fromJson(response.body().charStream(), Hut.class);

                // Marks the hut as served from the local cache.
                hut.setCached(true);

                return hut;
            }
        } catch (Exception ex) {
            // Parse errors and I/O errors both end in null, the same result as a cache miss.
            return null;
        }

        return null;
    }

    public static Headers buildHeaders(Context context) {

        return new Headers.Builder()
                .add("Accept", "application/json")
                .add("x-api-key", context.getString(R.string.doc_api_key))
                .build();
    }

    public void fetchHuts() {
        Request request = new Request.Builder()
                .url(context.getString(R.string.url_hutlist))
                .headers(buildHeaders(context))
                .cacheControl(new CacheControl.Builder().maxStale(28, TimeUnit.DAYS).build())
                .get()
                .build();

        try (Response response = client.newCall(request).execute())
        {
            // Requiring a networkResponse means an answer served purely from cache leaves huts
            // unchanged and posts nothing.
            if (response.networkResponse() != null && response.isSuccessful()) {
                JsonDecoder gson = new JsonDecoder();
                Hut[] hutArray = gson.fromJson(response.body().charStream(), Hut[].class);

                // The list is replaced, not merged, with a mutable copy of the parsed array.
                huts = new ArrayList<>(Arrays.asList(hutArray));

                statusNotifier.post(FetchState.FETCHED);
            }
        } catch (Exception ex) {
            // ignore
        }
    }
}
