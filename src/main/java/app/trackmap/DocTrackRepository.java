/*
 * Gives screens the DOC track list held by TrackRepositoryImpl. getInstance creates that shared
 * repository if needed and starts its load. getTracks exposes whatever has loaded so far, search
 * filters it by name terms, and buildPolylines turns one track's coordinates into map segments
 * with bounds.
 */
package app.trackmap;

import android.content.Context;
import android.util.Pair;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.data.LoadTracksTask;
import app.data.TrackRepository;
import app.data.TrackRepositoryImpl;
import background.Analytics;
import nz.co.lanmefen.topo.track.doc.model.DocTrack;
import nz.co.lanmefen.topo.track.model.LatLngEle;
import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * The DOC tracks for the screens: built once over the shared TrackRepositoryImpl (HTTP cache under
 * files/tracks), which loads the cached list and then refreshes it from the network.
 */
public final class DocTrackRepository {

    public static DocTrackRepository instance;

    public TrackRepositoryImpl cache;

    public static DocTrackRepository getInstance(Context context) {
        if (instance == null) {
            DocTrackRepository repo = new DocTrackRepository();
            instance = repo;
            if (TrackRepositoryImpl.instance == null) {
                TrackRepositoryImpl data = new TrackRepositoryImpl();
                TrackRepositoryImpl.instance = data;
                data.context = context.getApplicationContext();
                data.eventBus = app.events.EventBusHelper.getInstance(data.context);
                // The HTTP cache lives in files/doc_tracks and holds up to 33554432 bytes, which
                // is 32 MiB (32 × 1024 × 1024).
                data.httpClient = new OkHttpClient.Builder()
                        .cache(new Cache(new File(data.context.getFilesDir(), "doc_tracks"), 33554432L)).build();
                // The load runs as a LoadTracksTask passed to Analytics.execute, and only when
                // this call created the data repository. A repository that already exists is
                // reused without starting another load.
                Analytics.execute(new LoadTracksTask(data));
            }
            repo.cache = TrackRepositoryImpl.instance;
        }
        return instance;
    }

    /**
     * The loaded tracks, sorted by name; empty until the list has loaded.
     */
    public List<DocTrack> getTracks() {
        DocTrack[] tracks = cache.tracks;
        // Arrays.asList wraps the loaded array without copying, so the list is fixed-size and
        // backed by that array.
        return tracks == null ? Collections.<DocTrack>emptyList() : Arrays.asList(tracks);
    }

    /**
     * Tracks whose name, macrons folded and lowercased, holds every term of a query of four or
     * more characters.
     */
    public List<DocTrack> search(String query) {
        // Queries shorter than four characters after trimming, such as "hut", return nothing.
        if (query == null || query.trim().length() < 4) {
            return Collections.emptyList();
        }
        // Each whitespace-separated term must occur somewhere in the name, in any order, so
        // "tasman abel" matches a name containing "abel tasman".
        String[] terms = TrackRepository.normalizeName(query.trim().toLowerCase()).split("\\s+");
        ArrayList<DocTrack> result = new ArrayList<>();
        for (DocTrack track : getTracks()) {
            String name = TrackRepository.normalizeName(track.getName()).toLowerCase();
            boolean match = true;
            for (String term : terms) {
                if (!name.contains(term)) {
                    match = false;
                    break;
                }
            }
            if (match) {
                result.add(track);
            }
        }
        return result;
    }

    /**
     * A track's line as map segments, with the bounds of the track first and the segments second.
     * Each point of the line is [longitude, latitude].
     */
    public Pair<LatLngBounds, List<List<LatLngEle>>> buildPolylines(DocTrack track) {
        // Starting the bounds from the track's own position keeps build valid even when the line
        // has no points.
        LatLngBounds.Builder bounds = LatLngBounds.builder().include(track.getLatLng());
        List<List<LatLngEle>> segments = new ArrayList<>();
        for (List<List<Double>> line : track.getLine()) {
            List<LatLngEle> segment = new ArrayList<>();
            for (List<Double> point : line) {
                LatLngEle ele = new LatLngEle();
                // Index 1 is latitude and index 0 longitude; only the position is set on each
                // LatLngEle.
                ele.setLatLng(new LatLng(point.get(1), point.get(0)));
                bounds.include(ele.getLatLng());
                segment.add(ele);
            }
            segments.add(segment);
        }
        return Pair.create(bounds.build(), segments);
    }
}
