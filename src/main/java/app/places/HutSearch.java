/*
 * Finds huts whose names hold every whitespace-separated query term, ignoring case and macrons on
 * vowels. Queries shorter than four characters after trimming give no results. Matches are sorted
 * with HutNameComparator.
 */
package app.places;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nz.co.lanmefen.topo.marker.doc.model.Hut;

public class HutSearch {
    public app.data.HutFetcher dataSource;

    // Replaces macron vowels with their plain letters
    public static String normalize(String input) {

        // Returning "" for null lets both names and terms go through contains() without null
        // checks.
        if (input == null) {
            return "";
        }
        String result = input
                .replace("\u0101", "a")
                .replace("\u0100", "A")
                .replace("\u0113", "e")
                .replace("\u0112", "E")
                .replace("\u012B", "i")
                .replace("\u012A", "I")
                .replace("\u014D", "o")
                .replace("\u014C", "O")
                .replace("\u016B", "u")
                .replace("\u016A", "U");
        return result;
    }

    public final List<Hut> search(String query) {

        // A null dataSource throws here; a null hut list returns the empty list.
        ArrayList<Hut> source = dataSource.huts;
        if (source == null || query == null) {
            return Collections.emptyList();
        }
        String searchText = query.trim();
        // For example, "ab" (length 2) returns empty, while "  ōhau hut " trims to length 8 and
        // splits into "ōhau" and "hut".
        if (searchText.length() < 4) {
            return Collections.emptyList();
        }
        searchText = searchText.toLowerCase();
        String[] strings = searchText.split("\\s+");
        ArrayList<Hut> arrayList = new ArrayList<>();
        for (Hut item : source) {
            // Normalizing both sides means "Ōhau Hut" and a typed "ohau" match.
            String hutText = HutSearch.normalize(item.getName());
            hutText = hutText.toLowerCase();
            boolean match = true;
            for (String term : strings) {
                String normal = HutSearch.normalize(term);
                if (hutText.contains(normal)) {
                } else {
                    match = false;
                    break;
                }
            }
            if (match) {
                arrayList.add(item);
            }
        }
        Comparator<Hut> comparator = new HutNameComparator();
        // Stable sort: huts with the same name keep their original order.
        Collections.sort(arrayList, comparator);
        return arrayList;
    }
}
