/*
 * Compares only the entries' keys with compareToIgnoreCase, so "alpine / hut" and "Alpine / Hut"
 * compare equal whatever ids they map to.
 */
package app.marker.store;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders tag path entries ("A / B / C" to id) by path, ignoring case.
 */
public final class TagEntryComparator implements Comparator<Map.Entry<String, String>> {

    @Override
    public int compare(Map.Entry<String, String> a, Map.Entry<String, String> b) {
        return a.getKey().compareToIgnoreCase(b.getKey());
    }
}
