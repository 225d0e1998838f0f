/*
 * Loads tags from files/tags.json on the first getInstance call, which also creates the shared
 * DatabaseHelper so tags can be matched against its markers. The tags list is edited in place and
 * written back whole by save, through DatabaseHelper's read and write. getSubTags walks the parent
 * links in that list, and getMarkers uses the walk to collect markers filed anywhere below a tag.
 */
package app.marker.store;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import nz.co.lanmefen.topo.marker.model.Marker;
import nz.co.lanmefen.topo.marker.model.Tag;

/**
 * The user's tags, saved as a JSON array in files/tags.json, with the marker store they file.
 */
public final class TagMarkerStore {

    public static TagMarkerStore instance;

    public final ArrayList<Tag> tags = new ArrayList<>();
    public final DatabaseHelper markerStore;
    public final File file;

    private TagMarkerStore(File file, DatabaseHelper markerStore) {
        this.file = file;
        this.markerStore = markerStore;
    }

    public static synchronized TagMarkerStore getInstance(Context context) {
        if (instance == null) {
            TagMarkerStore store = new TagMarkerStore(new File(context.getApplicationContext().getFilesDir(), "tags.json"),
                    DatabaseHelper.getInstance(context));
            Tag[] saved = DatabaseHelper.read(store.file, Tag[].class);
            if (saved != null) {
                store.tags.addAll(Arrays.asList(saved));
            }
            instance = store;
        }
        return instance;
    }

    public synchronized void save() {
        DatabaseHelper.write(file, tags.toArray(new Tag[0]));
    }

    /**
     * The stored tag with this id, or null for a null or unknown id.
     */
    public Tag findTag(String id) {
        if (id == null) {
            return null;
        }
        for (Tag tag : tags) {
            if (id.equals(tag.getId())) {
                return tag;
            }
        }
        return null;
    }

    /**
     * Every tag below this one, at any depth.
     */
    public ArrayList<Tag> getSubTags(Tag tag) {
        ArrayList<Tag> result = new ArrayList<>();
        // Breadth-first walk. Index -1 stands for the given tag, then each found tag's children
        // are appended and visited in turn. For A above B above C, pass -1 adds B, pass 0 adds C,
        // pass 1 adds nothing, and the result is [B, C]. The contains check keeps each tag once,
        // which also ends the walk if parent links form a loop.
        for (int i = -1; i < result.size(); i++) {
            String parent = i < 0 ? tag.getId() : result.get(i).getId();
            for (Tag child : tags) {
                if (parent.equals(child.getParent()) && !result.contains(child)) {
                    result.add(child);
                }
            }
        }
        return result;
    }

    /**
     * The markers filed under this tag or any tag below it.
     */
    public ArrayList<Marker> getMarkers(Tag tag) {
        ArrayList<Tag> filed = getSubTags(tag);
        // The tag itself joins its descendants so markers filed directly on it count too. Matching
        // uses Tag equality, and markers without a tag are skipped.
        filed.add(tag);
        ArrayList<Marker> result = new ArrayList<>();
        for (Marker marker : markerStore.markers) {
            if (marker.getTag() != null && filed.contains(marker.getTag())) {
                result.add(marker);
            }
        }
        return result;
    }
}
