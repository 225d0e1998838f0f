package app.marker.ui;

import android.content.DialogInterface;

import java.util.HashSet;

import nz.co.lanmefen.topo.marker.model.Marker;
import nz.co.lanmefen.topo.marker.model.Tag;

/**
 * The marker delete listener. Supports removing selected markers from the UI table.
 */
public final class MarkerDeleteListener implements DialogInterface.OnClickListener {

    /**
     * The parent activity.
     */
    public final MarkerListActivity activity;

    /**
     * The markers to be deleted.
     */
    public final HashSet markersToRemove;

    public MarkerDeleteListener(final MarkerListActivity activity, final HashSet markers) {
        this.activity = activity;
        markersToRemove = markers;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        // Removes the selected rows, tags included, from the marker store first.
        activity.markerStore.markers.removeAll(markersToRemove);

        // Migrate all the existing markers and tags with the parent of the deleted tag, then
        // remove the deleted tag from the tag hierarchy.

        for (Marker marker : (HashSet<Marker>) markersToRemove) {
            if (marker.isTag()) {
                final Tag tag = marker.getTag();

                for (Tag child : activity.tagStore.tags) {
                    if (tag.getId().equals(child.getParent())) {
                        child.setParent(tag.getParent());
                    }
                }

                for (Marker tagged : activity.tagStore.markerStore.markers) {
                    if (tag.equals(tagged.getTag())) {
                        if (tag.getParent() == null) {
                            tagged.setTag(null);
                            continue;
                        }
                        tagged.getTag().setId(tag.getParent());
                    }
                }

                activity.tagStore.tags.remove(tag);
            }
        }

        // Both stores are saved only after every change is made.
        activity.markerStore.save();
        activity.tagStore.save();

        // Re-render the adapter with the remaining markers.

        activity.adapter = new MarkerAdapter(activity, activity.getVisibleMarkers());
        activity.listView.setAdapter(activity.adapter);

        // Disable the action mode.

        activity.actionMode.finish();
        activity.searchMenuItem.collapseActionView();
    }
}
