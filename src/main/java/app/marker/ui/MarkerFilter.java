/*
 * Filters the marker list by free text: performFiltering matches the query against a copy of the
 * markers taken at construction, and publishResults swaps the adapter's contents for the result.
 * The copy matters because the adapter works on the list it was built with, so its clear call
 * would otherwise wipe the full set; an empty or null query restores every marker.
 */
package app.marker.ui;

import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nz.co.lanmefen.topo.marker.model.Marker;

public final class MarkerFilter extends Filter {

    /**
     * The adapter for which the filter operates.
     */
    public final MarkerAdapter adapter;

    /**
     * An unmodified list of markers.
     */
    public final ArrayList<Marker> originalMarkers;

    public MarkerFilter(MarkerAdapter markerAdapter, ArrayList<Marker> markers) {
        adapter = markerAdapter;
        originalMarkers = new ArrayList<>(markers);
    }

    @Override
    public final FilterResults performFiltering(CharSequence text) {
        final FilterResults results = new FilterResults();

        if (TextUtils.isEmpty(text)) {
            results.count = originalMarkers.size();
            results.values = originalMarkers;
        } else {
            ArrayList<Marker> matchingMarkers = new ArrayList<>();

            // Used by search functions to tokenise the search string. If a marker matches all the
            // tokens then it will be returned in the list.

            for (Marker marker : originalMarkers) {
                // The query is lowercased and split on single whitespace characters, and every
                // token must appear as a substring: for "Hut 41", a marker named Hut with no notes
                // at latitude -41.123456 and longitude 172.5 builds "hut-41.123456,172.500000" and
                // matches.
                final String[] search = text.toString().toLowerCase().split("\\s");
                // Tags match on their name only, while markers match on name, notes and both
                // coordinates at six decimals, with Locale.ENGLISH keeping a dot as the decimal
                // separator.
                final String target = marker.isTag() ?
                        marker.getTag().getName().toLowerCase() :
                        String.format(Locale.ENGLISH, "%s%s%.6f,%.6f",
                                marker.getName(), marker.getNotes() == null ? "" : marker.getNotes(),
                                marker.getLatitude(), marker.getLongitude()).toLowerCase();

                boolean matching = true;

                for (String criteria : search) {
                    if (!target.contains(criteria)) {
                        matching = false;

                        break;
                    }
                }

                if (matching) {
                    matchingMarkers.add(marker);
                }
            }

            results.count = matchingMarkers.size();
            results.values = matchingMarkers;
        }

        return results;
    }

    @Override
    public final void publishResults(CharSequence text, FilterResults results) {
        adapter.clear();
        adapter.addAll((List<? extends Marker>) results.values);
        adapter.notifyDataSetChanged();
    }
}
