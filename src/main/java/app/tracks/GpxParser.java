/*
 * Turns a GPX document into lists of points in a single pass over pull-parser events. Three locals
 * carry the state between events: the open segment, the point being built and the latest text. A
 * start tag opens a segment or a point. The matching end tag stores ele or time in the point,
 * appends the point to the segment, or appends the segment to the result. Tag and attribute names
 * are lowercased, so "TrkPt" and "trkpt" are read alike.
 */
package app.tracks;

import app.map2.TextUtil;
import app.map2.UtcHelper;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nz.co.lanmefen.topo.track.model.LatLngEle;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the tracks of a GPX file: one segment per trkseg and per rte, with the points of its
 * trkpt or rtept elements, their ele and time.
 */
public final class GpxParser {
    public static GpxParser instance;
    public UtcHelper formatter;
    public Context context;

    /**
     * Continues from the caller's position just after the root start tag and reads until
     * END_DOCUMENT. Points without both coordinates, or with a NaN one, are skipped.
     */
    public final ArrayList parse(XmlPullParser parser) throws Exception {
        ArrayList<List<LatLngEle>> segments = new ArrayList<>();

        List<LatLngEle> segment = null;
        LatLngEle point = null;
        String text = null;

        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            switch (event) {
                case XmlPullParser.START_TAG:
                    String tag = parser.getName().toLowerCase();

                    if ("trkseg".equals(tag) || "rte".equals(tag)) {
                        segment = new ArrayList<>();
                    } else if (segment != null && ("trkpt".equals(tag) || "rtept".equals(tag))) {
                        HashMap<String, String> map = new HashMap<>();

                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            map.put(parser.getAttributeName(i).toLowerCase(), parser.getAttributeValue(i));
                        }

                        Double lat = TextUtil.toDouble(map.get("lat"));
                        Double lon = TextUtil.toDouble(map.get("lon"));
                        // Reset before the check, so a rejected point cannot leave the previous
                        // point to collect this one's ele and time.
                        point = null;

                        if (lat != null && !lat.isNaN() && lon != null && !lon.isNaN()) {
                            point = new LatLngEle();
                            point.setLatLng(new LatLng(lat, lon));
                        }
                    }
                    // text is cleared on every start and end tag. So the value read at an end tag
                    // is only the text that came right before it, inside that element.
                    text = null;
                    break;

                case XmlPullParser.TEXT:
                    text = parser.getText();
                    break;

                case XmlPullParser.END_TAG:
                    String name = parser.getName().toLowerCase();

                    switch (name) {
                        case "ele":
                            if (point != null) {
                                point.setElevation(TextUtil.toDouble(text));
                            }
                            break;

                        case "time":
                            if (point != null && text != null) {
                                try {
                                    // Parsed by the parser in UtcHelper's formatter field, after
                                    // trimming. A time it cannot read is swallowed, and the point
                                    // is still added, without a datetime.
                                    point.setDatetime(formatter.formatter.parse(text.trim()));
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                            break;

                        case "trkpt":
                        case "rtept":
                            if (point != null && segment != null) {
                                segment.add(point);
                            }
                            // Cleared so ele or time tags that come after the point closes cannot
                            // change it.
                            point = null;
                            break;

                        case "trkseg":
                        case "rte":
                            if (segment != null) {
                                // A segment is added even when it holds no valid points. A segment
                                // left open at the end of the document is never added.
                                segments.add(segment);
                            }
                            segment = null;
                            break;
                    }
                    text = null;
                    break;
            }
        }

        // A file with no trkseg or rte gives an empty list, not null.
        return segments;
    }
}
