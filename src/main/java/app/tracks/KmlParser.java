/*
 * Turns KML LineString coordinates into lists of points in one pass over pull-parser events.
 * inLine records whether a LineString is open, and text holds the latest text node. When a
 * coordinates element closes inside a LineString, its text is split into tuples, and each tuple
 * becomes a point. Coordinates outside a LineString, such as those of a lone Point, are ignored.
 */
package app.tracks;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import nz.co.lanmefen.topo.track.model.LatLngEle;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the tracks of a KML file: one segment per LineString, from its coordinates
 * ("longitude,latitude[,altitude]" tuples separated by white space).
 */
public final class KmlParser {
    public static KmlParser instance;

    /**
     * Continues from the caller's position just after the root start tag and reads until
     * END_DOCUMENT. Tuples with fewer than two numbers are skipped.
     */
    public static ArrayList parse(XmlPullParser parser) throws Exception {
        ArrayList<List<LatLngEle>> segments = new ArrayList<>();

        boolean inLine = false;
        String text = null;

        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            switch (event) {
                case XmlPullParser.START_TAG:
                    if ("linestring".equalsIgnoreCase(parser.getName())) {
                        inLine = true;
                    }
                    text = null;
                    break;

                case XmlPullParser.TEXT:
                    text = parser.getText();
                    break;

                case XmlPullParser.END_TAG:
                    String name = parser.getName().toLowerCase();

                    if ("coordinates".equals(name) && inLine && text != null) {
                        List<LatLngEle> segment = new ArrayList<>();

                        // Trimmed first so leading white space does not yield an empty first
                        // tuple. For example, "174.7,-41.2,12 174.8,-41.3" gives two tuples. Blank
                        // text gives one empty tuple, which the length check skips.
                        for (String tuple : text.trim().split("\\s+")) {
                            String[] parts = tuple.split(",");
                            if (parts.length < 2) {
                                continue;
                            }
                            try {
                                LatLngEle point = new LatLngEle();
                                // The longitude comes first in each tuple, so parts[1] is the
                                // latitude. For example, "174.7,-41.2,12" gives LatLng(-41.2,
                                // 174.7) with elevation 12.
                                point.setLatLng(new LatLng(Double.parseDouble(parts[1]), Double.parseDouble(parts[0])));
                                if (parts.length > 2) {
                                    point.setElevation(Double.parseDouble(parts[2]));
                                }
                                segment.add(point);
                            } catch (NumberFormatException e) {
                                e.getMessage();
                            }
                        }
                        // Added even when every tuple was dropped, so a LineString can give an
                        // empty list. A coordinates element with no text gives no list at all.
                        segments.add(segment);
                    } else if ("linestring".equals(name)) {
                        inLine = false;
                    }
                    text = null;
                    break;
            }
        }

        return segments;
    }
}
