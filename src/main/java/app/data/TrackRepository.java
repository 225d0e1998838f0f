/*
 * Fetches track JSON through an OkHttp client and its HTTP cache. fetchTracks replaces the tracks
 * array, sorted by normalised name, and posts FETCHED; fetchCachedTrack returns one track from the
 * cache alone. The context and httpClient fields must be set before any request.
 */
package app.data;

import android.content.Context;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import json.JsonDecoder;
import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.track.doc.model.DocTrack;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.events.EventBusHelper;
import events.FetchState;

public class TrackRepository {

  public EventBusHelper eventBus;
  public Context context;
  public OkHttpClient httpClient;
  public DocTrack[] tracks;

  public static Headers apiHeaders(Context context) {
    return new Headers.Builder().add("Accept", "application/json")
        .add("x-api-key", context.getString(R.string.doc_api_key)).build();
  }
  /**
   * Sends no API headers and accepts a cached copy of any age. It returns null when the call
   * throws IOException; otherwise it returns a response that the caller must close.
   */
  public Response executeRequest(String url) {
    final Request request = new Request.Builder().url(url)
        .cacheControl(new CacheControl.Builder().maxStale(Integer.MAX_VALUE, TimeUnit.SECONDS).build()).get().build();

    Response response = null;
    try {
      response = httpClient.newCall(request).execute();
    } catch (IOException e) {
      e.getMessage();
    }
    return response;
  }

  public void fetchTracks() {
    Request request = new Request.Builder().url(context.getString(R.string.tracks))
        .headers(apiHeaders(context)).cacheControl(new CacheControl.Builder()
            .maxStale(28, TimeUnit.DAYS).build()).get().build();
    try (Response response = httpClient.newCall(request).execute()) {
      // Only a response that reached the network updates tracks; a cache-only copy within 28 days
      // posts nothing.
      if (response.isSuccessful() && response.networkResponse() != null) {
        DocTrack[] docTracks = new JsonDecoder().fromJson(response.body().charStream(), DocTrack[].class);
        // Sorting before the assignment means the stored array is already ordered by normalised
        // name.
        Arrays.sort(docTracks, new TrackNameComparator(this));
        tracks = docTracks;
        EventBusHelper.post(FetchState.FETCHED);
      }
    } catch (Exception e) {
      e.getMessage();
    }
  }

  public final DocTrack fetchCachedTrack(String trackName) {
    Request request = new Request.Builder()
        .url(context.getString(R.string.track, trackName))
        .headers(apiHeaders(context))
        .cacheControl(CacheControl.FORCE_CACHE)
        .get()
        .build();
    try (Response response = httpClient.newCall(request).execute()) {
      // FORCE_CACHE turns a missing entry into an unsuccessful response, so a miss gives null.
      if (response.isSuccessful()) {
        DocTrack track =
            new JsonDecoder().fromJson(response.body().charStream(), DocTrack.class);
        track.setCached(true);
        return track;
      }
    } catch (IOException e) {
      e.getMessage();
    }
    return null;
  }

  /**
   * Folds the ten macron vowels, lower and upper case, to plain letters, e.g. "Tōtara Ā" becomes
   * "Totara A". Other accented letters are kept, and null becomes an empty string.
   */
  public static String normalizeName(final String name) {
    if (name == null) return "";
    return name.replace("ā", "a")
        .replace("Ā", "A")
        .replace("ē", "e")
        .replace("Ē", "E")
        .replace("ī", "i")
        .replace("Ī", "I")
        .replace("ō", "o")
        .replace("Ō", "O")
        .replace("ū", "u")
        .replace("Ū", "U");
  }
}
