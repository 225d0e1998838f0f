/*
 * Loads campsite JSON through an OkHttp client and its HTTP cache, and every request carries the
 * headers from apiHeaders. fetchCampsites replaces the campsites list and posts FETCHED, while
 * fetchCampsite reads one campsite from the cache alone. The context and httpClient fields must be
 * set before either method runs.
 */
package app.data;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import json.JsonDecoder;
import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.marker.doc.model.Campsite;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.events.EventBusHelper;
import events.FetchState;

public class CampsiteRepository {

  public EventBusHelper eventBus;
  public Context context;
  public OkHttpClient httpClient;
  /**
   * Replaced as a whole by fetchCampsites and stays null until a fetch that reaches the network
   * succeeds.
   */
  public ArrayList<Campsite> campsites;

  public static Headers apiHeaders(Context context) {
    return new Headers.Builder().add("Accept", "application/json")
        .add("x-api-key", context.getString(R.string.doc_api_key)).build();
  }

  public void fetchCampsites() {
    Request request = new Request.Builder().url(context.getString(R.string.campsites))
        .headers(apiHeaders(context)).cacheControl(new CacheControl.Builder()
            .maxStale(28, TimeUnit.DAYS).build()).get().build();
    try (Response response = httpClient.newCall(request).execute()) {
      // A copy up to 28 days stale may be served, but only a response that reached the network,
      // fresh or revalidated, updates the list. A cache-only hit, a failure or an exception posts
      // nothing.
      if (response.networkResponse() != null && response.isSuccessful()) {
        Campsite[] sites = new JsonDecoder().fromJson(response.body().charStream(), Campsite[].class);
        campsites = new ArrayList<>(Arrays.asList(sites));
        EventBusHelper.post(FetchState.FETCHED);
      }
    } catch (Exception e) {
    }
  }

  public final Campsite fetchCampsite(String name) {
    Request request = new Request.Builder()
        .url(context.getString(R.string.campsite, name))
        .headers(apiHeaders(context))
        .cacheControl(CacheControl.FORCE_CACHE)
        .get()
        .build();
    try (Response response = httpClient.newCall(request).execute()) {
      // FORCE_CACHE turns a missing entry into an unsuccessful response, so a cache miss returns
      // null, as does an IOException.
      if (response.isSuccessful()) {
        Campsite campsite = new JsonDecoder().fromJson(response.body().charStream(), Campsite.class);
        campsite.setCached(true);
        return campsite;
      }
    } catch (IOException ignored) {
    }
    return null;
  }
}
