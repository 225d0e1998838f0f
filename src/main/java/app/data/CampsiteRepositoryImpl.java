/*
 * Adds a queued network refresh and static fetch routines that the task classes call with a
 * repository instance. fetchCampsites wraps the inherited network fetch in an Analytics task.
 * loadCampsites shows cached data first and then queues that refresh. fetchCampsiteFromServer and
 * fetchCampsiteCached post the campsite as an event object instead of returning it. All of them
 * use the context and httpClient inherited from CampsiteRepository.
 */
package app.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import background.Analytics;

import json.JsonDecoder;
import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.marker.doc.model.Campsite;

import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.Response;

import app.events.EventBusHelper;
import events.FetchState;

public final class CampsiteRepositoryImpl extends CampsiteRepository {

  /**
   * Static slot for a shared instance; this class never assigns it.
   */
  public static CampsiteRepositoryImpl instance;

  @Override
  public final void fetchCampsites() {
    Analytics.execute(new Analytics.Task("", "campsites", 0) {
      @Override
      public void run() {
        try {
          CampsiteRepositoryImpl.super.fetchCampsites();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Cache first, then network: when a list is cached, subscribers get FETCHED twice, once here and
   * once when the queued fetchCampsites gets a network response. A cache miss yields an
   * unsuccessful response and goes straight to the refresh.
   */
  public static void loadCampsites(CampsiteRepositoryImpl repository) {
    Request request = new Request.Builder()
        .url(repository.context.getString(R.string.campsites))
        .headers(apiHeaders(repository.context))
        .cacheControl(CacheControl.FORCE_CACHE)
        .get()
        .build();
    try (Response response = repository.httpClient.newCall(request).execute()) {
      if (response.isSuccessful()) {
        Campsite[] sites = new JsonDecoder().fromJson(response.body().charStream(), Campsite[].class);
        repository.campsites = new ArrayList<>(Arrays.asList(sites));
        EventBusHelper.post(FetchState.FETCHED);
      }
    } catch (Exception ignored) {
    }
    // Reached even after a miss or an exception, so the network refresh is always queued.
    repository.fetchCampsites();
  }

  /**
   * FORCE_NETWORK skips the cache. Each outcome makes exactly one EventBusHelper.b call: the campsite on
   * success, NOT_FOUND on 404, or ERROR for any other code or exception.
   */
  public static void fetchCampsiteFromServer(CampsiteRepositoryImpl repository, String name) {
    // Never reassigned, so every failure path posts ERROR.
    FetchState state = FetchState.ERROR;
    Request request = new Request.Builder()
        .url(repository.context.getString(R.string.campsite, name))
        .headers(apiHeaders(repository.context))
        .cacheControl(CacheControl.FORCE_NETWORK)
        .get()
        .build();
    try (Response response = repository.httpClient.newCall(request).execute()) {
      if (response.isSuccessful()) {
        Campsite campsite = new JsonDecoder().fromJson(response.body().charStream(), Campsite.class);
        campsite.setCached(true);
        EventBusHelper.post(campsite);
        return;
      } else if (response.code() == 404) {
        EventBusHelper.post(FetchState.NOT_FOUND);
      } else {
        EventBusHelper.post(state);
      }
    } catch (Exception e) {
      e.getMessage();
      EventBusHelper.post(state);
    }
  }

  /**
   * Accepts a copy up to one day stale. Nothing is passed to EventBusHelper.b on a pure cache hit, a failed
   * response or an exception.
   */
  public static void fetchCampsiteCached(CampsiteRepositoryImpl repository, String name) {
    Request request = new Request.Builder()
        .url(repository.context.getString(R.string.campsite, name))
        .headers(apiHeaders(repository.context))
        .cacheControl(new CacheControl.Builder()
            .maxStale(1, TimeUnit.DAYS).build())
        .get()
        .build();
    try (Response response = repository.httpClient.newCall(request).execute()) {
      // networkResponse is null when OkHttp answers from the cache alone. A conditional
      // revalidation still sets it, so a copy confirmed by the server is posted.
      if (response.networkResponse() != null && response.isSuccessful()) {
        Campsite campsite = new JsonDecoder().fromJson(response.body().charStream(), Campsite.class);
        campsite.setCached(true);
        EventBusHelper.post(campsite);
      }
    } catch (Exception e) {
      e.getMessage();
    }
  }
}
