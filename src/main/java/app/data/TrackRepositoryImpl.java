/*
 * Adds a queued network refresh and static fetch routines run by the track tasks, and
 * executeRequest calls Analytics.checkBackgroundThread before delegating. loadCachedTracks shows
 * cached tracks, then queues fetchTracks, which wraps the inherited network fetch in an Analytics
 * task. fetchTracksOnline and refreshTrack each post FETCHING first, then one outcome event.
 * Results reach subscribers through EventBusHelper.post, not return values.
 */
package app.data;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import background.Analytics;

import json.JsonDecoder;
import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.track.doc.model.DocTrack;

import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.Response;

import app.events.EventBusHelper;
import events.FetchState;

public final class TrackRepositoryImpl extends TrackRepository {

  public static TrackRepositoryImpl instance;

  @Override
  public final Response executeRequest(String url) {
    Analytics.checkBackgroundThread();
    return super.executeRequest(url);
  }

  @Override
  public final void fetchTracks() {
    Analytics.execute(new Analytics.Task("", "tracks", 0) {
      @Override
      public void run() {
        try {
          TrackRepositoryImpl.super.fetchTracks();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  public static void fetchTracksOnline(final TrackRepositoryImpl repository) {
    // Never reassigned; it names the event that every failure path posts.
    FetchState state = FetchState.ERROR;
    EventBusHelper.post(FetchState.FETCHING);
    Request request = new Request.Builder().url(repository.context.getString(R.string.tracks))
        .headers(apiHeaders(repository.context)).cacheControl(new CacheControl.Builder()
            .maxStale(28, TimeUnit.DAYS).build()).get().build();
    try (Response response = repository.httpClient.newCall(request).execute()) {
      // A successful copy served from the cache alone fails this test and posts ERROR, so FETCHED
      // here means the network was reached.
      if (response.networkResponse() != null && response.isSuccessful()) {
        DocTrack[] docTracks = new JsonDecoder().fromJson(response.body().charStream(), DocTrack[].class);
        Arrays.sort(docTracks, new TrackNameComparator(repository));
        repository.tracks = docTracks;
        EventBusHelper.post(FetchState.FETCHED);
      } else {
        EventBusHelper.post(state);
      }
    } catch (Exception e) {
      e.getMessage();
      EventBusHelper.post(state);
    }
  }

  public static void loadCachedTracks(final TrackRepositoryImpl repository) {
    Request request = new Request.Builder()
        .url(repository.context.getString(R.string.tracks))
        .headers(apiHeaders(repository.context))
        .cacheControl(CacheControl.FORCE_CACHE)
        .get()
        .build();
    // On a cache hit, subscribers get FETCHED now and again when the queued fetchTracks gets a
    // network response; a miss or an exception posts nothing here.
    try (Response response = repository.httpClient.newCall(request).execute()) {
      if (response.isSuccessful()) {
        final DocTrack[] docTracks = new JsonDecoder().fromJson(response.body().charStream(), DocTrack[].class);
        Arrays.sort(docTracks, new TrackNameComparator(repository));
        repository.tracks = docTracks;
        EventBusHelper.post(FetchState.FETCHED);
      }
    } catch (Exception e) {
      e.getMessage();
    }
    // Reached whatever the cache gave, so the network refresh is always queued.
    repository.fetchTracks();
  }

  public static void refreshTrack(final TrackRepositoryImpl repository, String trackName) {
    final FetchState state = FetchState.ERROR;
    // Each call posts FETCHING and then one of the track, NOT_FOUND or ERROR.
    EventBusHelper.post(FetchState.FETCHING);
    final Request request = new Request.Builder()
        .url(repository.context.getString(R.string.track, trackName))
        .headers(apiHeaders(repository.context))
        .cacheControl(new CacheControl.Builder()
            .maxStale(28, TimeUnit.DAYS).build())
        .get()
        .build();
    // There is no networkResponse check here, so a cached copy up to 28 days stale counts as
    // success, unlike in fetchTracksOnline.
    try (Response response = repository.httpClient.newCall(request).execute()) {
      if (response.isSuccessful()) {
        DocTrack track = new JsonDecoder().fromJson(response.body().charStream(), DocTrack.class);
        track.setCached(true);
        EventBusHelper.post(track);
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
}
