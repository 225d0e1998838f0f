/*
 * Serves two unrelated callbacks, and the meaning of owner and payload depends on which one runs.
 * As a work job, execute treats owner as a SyncTask and payload as a map from key to count,
 * recording each entry with the INVALID_PAYLOD status. As a failure listener, onFailure treats
 * owner as a PlaceSearchActivity and payload as the query text; any other pairing throws
 * ClassCastException.
 */
package app.geo;

import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;

import s.PublishResult;
import v.SyncTask;
import x.Work;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class ErrorRecovery implements OnFailureListener, Work.Job {
    public final Object owner;
    public final Serializable payload;

    public ErrorRecovery(Object owner, Serializable payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public Object execute() {
        SyncTask task = (SyncTask) owner;
        for (Map.Entry<String, Integer> entry : ((HashMap<String, Integer>) payload).entrySet()) {
            long count = entry.getValue();
            task.eventStore.record(count, entry.getKey(), PublishResult.Status.INVALID_PAYLOD);
        }

        return null;
    }

    @Override
    public void onFailure(Exception exception) {
        PlaceSearchActivity activity = (PlaceSearchActivity) owner;
        activity.resultsContainer.setVisibility(View.VISIBLE);
        ResultsAdapter adapter = new ResultsAdapter();
        // The exception goes in first so the error row heads the list, followed by any local
        // matches for the query.
        adapter.items.add(exception);
        String query = (String) payload;
        adapter.items.addAll(activity.trackSource.search(query));
        adapter.items.addAll(activity.hutSource.search(query));
        adapter.items.addAll(activity.campsiteSource.search(query));
        activity.resultsList.setAdapter(adapter);
    }
}
