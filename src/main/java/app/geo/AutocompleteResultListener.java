/*
 * Fills the search results list after a Places autocomplete request succeeds. Local track, hut and
 * campsite matches for the same query go in first, then the remote predictions, all in one new
 * ResultsAdapter set on the activity's list. The results panel is shown when the combined list has
 * any item and hidden when it is empty.
 */
package app.geo;

import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;

import java.util.List;

public final class AutocompleteResultListener implements OnSuccessListener<FindAutocompletePredictionsResponse> {
    public final PlaceSearchActivity activity;
    public final String query;

    public AutocompleteResultListener(PlaceSearchActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public final void onSuccess(FindAutocompletePredictionsResponse result) {
        PlaceSearchActivity activity = this.activity;
        List<AutocompletePrediction> predictions = result.getAutocompletePredictions();
        ResultsAdapter adapter = new ResultsAdapter();
        adapter.items.addAll(activity.trackSource.search(query));
        adapter.items.addAll(activity.hutSource.search(query));
        adapter.items.addAll(activity.campsiteSource.search(query));
        adapter.items.addAll(predictions);
        activity.resultsList.setAdapter(adapter);
        // A local match alone is enough to keep the panel visible, even when there are no
        // predictions.
        if (!adapter.items.isEmpty()) {
            activity.resultsContainer.setVisibility(View.VISIBLE);
        } else {
            activity.resultsContainer.setVisibility(View.INVISIBLE);
        }
    }
}
