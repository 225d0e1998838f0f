/*
 * Serves two unrelated callbacks through the same two Object fields. As Runner.Work it treats them
 * as a Scheduler and a Request and runs the query on the scheduler's store; as a colour-picker
 * listener it treats them as the MarkerListActivity and its selected set. The constructor
 * arguments decide which use is valid, and the other method throws ClassCastException.
 */
package app.marker.ui;

import java.util.ArrayList;
import java.util.HashSet;

import app.map2.DialogHelper;
import exec.Runner;
import model.Request;
import nz.co.lanmefen.topo.marker.model.Marker;
import nz.co.lanmefen.topo.marker.model.Tag;
import scheduling.Scheduler;

public final class ColourApplier implements DialogHelper.ColorSelectionListener, Runner.Work {
    public final Object activity;
    public final Object selected;

    public ColourApplier(final Object context, final Object data) {
        this.activity = context;
        this.selected = data;
    }

    @Override // exec.Runner.Work
    public Object execute() {
        return ((Scheduler) this.activity).store.query((Request) this.selected);
    }

    @Override // app.map2.DialogHelper.ColorSelectionListener
    public void onColorSelected(final String label) {
        MarkerListActivity act = (MarkerListActivity) this.activity;
        HashSet selected = (HashSet) this.selected;
        // With nothing selected there is nothing to recolour, so the action mode is only closed.
        if (selected.isEmpty()) {
            act.actionMode.finish();
            return;
        }

        // A tag row recolours the tag, every marker it holds and its sub-tags, saving the tag
        // store once per tag; a plain marker only gets its own colour.
        for (Marker item : (HashSet<Marker>) selected) {
            if (item.isTag()) {
                item.getTag().setColour(label);
                ArrayList<Marker> children = act.tagStore.getMarkers(item.getTag());
                int index = 0;
                for (int count = children.size(); index < count; ++index) {
                    children.get(index).setColour(label);
                }

                ArrayList<Tag> descendants = act.tagStore.getSubTags(item.getTag());
                index = 0;
                for (int count = descendants.size(); index < count; ++index) {
                    descendants.get(index).setColour(label);
                }

                act.tagStore.save();
            } else {
                item.setColour(label);
            }
        }

        // Finishing the action mode clears this same selected set via onDestroyActionMode, so it
        // must come after the loop and the save.
        act.markerStore.save();
        act.actionMode.finish();
    }
}
