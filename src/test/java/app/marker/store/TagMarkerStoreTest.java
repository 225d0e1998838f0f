/*
 * Checks the tag and marker store. Tags nest through their parent id, a tag's markers include
 * those of its sub-tags, and unknown or null ids find nothing. After both stores save and the
 * singletons are reset, a fresh store reloads the marker with its tag resolved and its key built
 * from the coordinates.
 */
package app.marker.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import nz.co.lanmefen.topo.marker.model.Marker;
import nz.co.lanmefen.topo.marker.model.Tag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TagMarkerStoreTest {

    private static Tag tag(String id, String name, String parent) {
        Tag tag = new Tag();
        tag.setId(id);
        tag.setName(name);
        tag.setParent(parent);
        tag.setColour("green");
        return tag;
    }

    @Test
    public void nestedTagsHoldTheirMarkersAndSurviveASave() {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing both singletons makes getInstance build a new store over the test application's
        // database.
        DatabaseHelper.instance = null;
        TagMarkerStore.instance = null;
        TagMarkerStore store = TagMarkerStore.getInstance(app);
        Tag huts = tag("1", "Huts", null);
        Tag alpine = tag("2", "Alpine", "1");
        Tag other = tag("3", "Walks", null);
        store.tags.add(huts);
        store.tags.add(alpine);
        store.tags.add(other);
        Marker mueller = new Marker();
        mueller.setName("Mueller Hut");
        mueller.setLatitude(-43.7214);
        mueller.setLongitude(170.0657);
        // The marker holds the tag's skeleton; after reloading it resolves to the store's full
        // tag, with its colour.
        mueller.setTag(alpine.skeleton());
        store.markerStore.markers.add(mueller);

        assertEquals(1, store.getSubTags(huts).size());
        // The marker sits on Alpine, a sub-tag of Huts, yet it counts among the markers of Huts.
        assertEquals(1, store.getMarkers(huts).size());
        assertTrue(store.getMarkers(other).isEmpty());
        assertNull(store.findTag(null));
        assertNull(store.findTag("9"));
        assertFalse(mueller.isTag());

        store.save();
        store.markerStore.save();
        DatabaseHelper.instance = null;
        TagMarkerStore.instance = null;
        TagMarkerStore reloaded = TagMarkerStore.getInstance(app);
        Marker saved = reloaded.markerStore.markers.get(0);
        assertEquals(reloaded.findTag("2"), saved.getTag());
        assertEquals("green", saved.getTag().getColour());
        // The key is latitude and longitude to six decimals, separated by a comma, so -43.7214
        // gives -43.721400.
        assertEquals("-43.721400,170.065700", saved.getKey());
        assertEquals("Alpine", reloaded.getSubTags(reloaded.findTag("1")).get(0).getName());
    }
}
