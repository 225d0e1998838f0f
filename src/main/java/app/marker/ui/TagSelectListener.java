/*
 * Applies the choice made in the move-to-tag dialog to the selected rows. The clicked index picks
 * a display path from tagNames, whose order must match the dialog's item array, and tagIdsByName
 * turns that path into a tag id. Afterwards the marker store is saved, the rows are rebuilt for
 * the current level, and action mode and search are closed.
 */
package app.marker.ui;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;

import nz.co.lanmefen.topo.marker.model.Marker;
import nz.co.lanmefen.topo.marker.model.Tag;

public final class TagSelectListener implements DialogInterface.OnClickListener {

    public final MarkerListActivity activity;
    public final HashSet selectedMarkers;
    public final ArrayList tagNames;
    public final LinkedHashMap tagIdsByName;

    public TagSelectListener(final MarkerListActivity activity, final HashSet selected, final ArrayList names, final LinkedHashMap tagIds) {
        this.activity = activity;
        this.selectedMarkers = selected;
        this.tagNames = names;
        this.tagIdsByName = tagIds;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        MarkerListActivity act = this.activity;
        HashSet selected = this.selectedMarkers;
        Iterator items = selected.iterator();
        while (items.hasNext()) {
            Marker item = (Marker) items.next();
            // Tag rows in the selection are skipped; only plain markers move.
            if (!item.isTag()) {
                CharSequence selectedTagName = (CharSequence) this.tagNames.get(which);
                // The "< None >" entry, offered only inside a tag, moves the marker to the root
                // and drops its colour.
                if (selectedTagName.equals("< None >")) {
                    item.setTag(null);
                    item.setColour(null);
                } else {
                    String tagId = (String) this.tagIdsByName.get(selectedTagName);
                    Tag tag = act.tagStore.findTag(tagId);
                    // The marker gets a fresh Tag carrying only the id and colour of the stored
                    // tag, and takes on that colour.
                    Tag ref = new Tag();
                    ref.setId(tag.getId());
                    ref.setColour(tag.getColour());
                    item.setTag(ref);
                    item.setColour(ref.getColour());
                }
            }
        }
        act.markerStore.save();
        act.adapter = new MarkerAdapter(act, act.getVisibleMarkers());
        act.listView.setAdapter(act.adapter);
        // finish() clears the shared selection through onDestroyActionMode, so it runs after the
        // loop and the rebuild.
        act.actionMode.finish();
        act.searchMenuItem.collapseActionView();
    }
}
