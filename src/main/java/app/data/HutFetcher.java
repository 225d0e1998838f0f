/*
 * Loads hut data with OkHttp and announces each result on the app event bus. downloadHuts reads
 * the hut list from the HTTP cache only, stores it and posts FETCHED. It then always hands over to
 * fetchHuts, which queues the inherited fetch on the Analytics executor. fetchHut forces a network
 * read of one hut, while loadCachedHut accepts a copy up to a day stale. The static methods take
 * the instance as a parameter and use its context, client and huts fields from the superclass.
 */
package app.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import background.Analytics;
import json.JsonDecoder;
import events.FetchState;
import nz.co.lanmefen.topo.marker.doc.model.Hut;

import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.Response;

public final class HutFetcher extends HutRepository {

  public static HutFetcher instance;

  @SuppressWarnings("ConstantConditions")
  public static void downloadHuts(HutFetcher hr) {
    // With FORCE_CACHE, OkHttp never touches the network, so with no cached copy the call is
    // unsuccessful. The list and FETCHED are then skipped, but the refresh below still runs.
    final var request = new Request.Builder()
        .url(hr.context.getString(2131951760))
        .headers(buildHeaders(hr.context))
        .cacheControl(CacheControl.FORCE_CACHE)
        .get().build();
    try (final var r = hr.client.newCall(request).execute()) {
      if (r.isSuccessful()) {
        final var huts = new JsonDecoder().fromJson(r.body().charStream(), Hut[].class);
        // Copied into an ArrayList so the stored list can grow, unlike the fixed-size
        // Arrays.asList view.
        hr.huts = new ArrayList<>(Arrays.asList(huts));
        app.events.EventBusHelper.post(FetchState.FETCHED);
      }
    } catch (Exception ignored) {
    }
    // Runs whether the cached read succeeded, failed or threw.
    hr.fetchHuts();
  }

  @SuppressWarnings("ConstantConditions")
  public static void fetchHut(HutFetcher hr, final String hutId) {
    final var request = new Request.Builder()
        .url(hr.context.getString(2131951759, hutId))
        .headers(buildHeaders(hr.context))
        .cacheControl(CacheControl.FORCE_NETWORK)
        .get().build();
    try (final var r = hr.client.newCall(request).execute()) {
      if (r.isSuccessful()) {
        final var hut = new JsonDecoder().fromJson(r.body().charStream(), Hut.class);
        hut.setCached(true);
        app.events.EventBusHelper.post(hut);
      } else if (r.code() == 404) {
        app.events.EventBusHelper.post(FetchState.NOT_FOUND);
      } else {
        app.events.EventBusHelper.post(FetchState.ERROR);
      }
    } catch (Exception e) {
      e.getMessage();
      app.events.EventBusHelper.post(FetchState.ERROR);
    }
  }

  @SuppressWarnings("ConstantConditions")
  public static void loadCachedHut(HutFetcher hr, final String hutId) {
    // maxStale lets a cached copy up to one day past expiry answer the call. Such a cache-only
    // answer has no network response and is therefore not posted.
    final var request = new Request.Builder()
        .url(hr.context.getString(2131951759, hutId))
        .headers(buildHeaders(hr.context))
        .cacheControl(new CacheControl.Builder()
            .maxStale(1, TimeUnit.DAYS)
            .build())
        .get().build();
    try (final var r = hr.client.newCall(request).execute()) {
      // only a response that actually went over the network is posted
      if (r.networkResponse() != null && r.isSuccessful()) {
        final var hut = new JsonDecoder().fromJson(r.body().charStream(), Hut.class);
        hut.setCached(true);
        app.events.EventBusHelper.post(hut);
      }
    } catch (Exception e) {
      e.getMessage();
    }
  }

  public static void doFetchHuts(HutFetcher hr) {
    hr.superFetchHuts();
  }

  @Override
  public final void fetchHuts() {
    Analytics.execute(new Analytics.Task("", "huts", 0L) {
      @Override
      public final void run() {
        try {
          HutFetcher.doFetchHuts(HutFetcher.this);
        } catch (Throwable error) {
          // Errors go to the default uncaught-exception handler instead of ending silently inside
          // the executor task.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
        }
      }
    });
  }

  /**
   * Bridge to the inherited fetchHuts; calling fetchHuts on the instance would reach the override
   * and only queue another task.
   */
  private void superFetchHuts() {
    super.fetchHuts();
  }
}
