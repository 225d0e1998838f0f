/*
 * Reads a track file from a zip stream by scanning its XML for the first kml or gpx start tag and
 * handing the positioned pull parser to the matching parser. It also writes markers and tracks out
 * as text built only from formatted string resources: a header, one block per marker, per track an
 * opening string, one string per point and a closing string, then a final closing string. get()
 * reuses the same two fields as providers and joins their PreferenceValues into a
 * CombinedPreferences. Whichever method runs, the fields must hold the type that method casts them
 * to.
 */
package app.factory;

import app.inject.ProviderFactory;
import app.map2.TextUtil;
import app.map2.UtcHelper;
import app.provider.ValueProvider;
import app.tracks.GpxParser;
import app.tracks.KmlParser;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipInputStream;

import nz.co.lanmefen.topo.marker.model.Marker;
import nz.co.lanmefen.topo.track.model.LatLngEle;

import org.xmlpull.v1.XmlPullParser;

public final class TrackImporter
        implements ProviderFactory {
    public static TrackImporter instance;

    /**
     * Held as Object: parseTrack and buildDescription cast it to GpxParser, while get() casts it
     * to ValueProvider.
     */
    public Object gpxParser;

    public Object kmlParser;

    /**
     * Returns the result of whichever parser handles the first start tag named kml or gpx,
     * compared case-insensitively. It returns null when the document ends without either tag or
     * when anything throws, including a parse error or a failed field cast. The exception is
     * swallowed, so null is the only failure signal.
     */
    public ArrayList parseTrack(ZipInputStream stream) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding leaves the pull parser to work out the encoding itself.
            parser.setInput(stream, null);
            while (true) {
                int eventType = parser.next();
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                // Only start tags are checked. The chosen parser receives the parser still
                // positioned on the matched tag and continues from there.
                if (eventType == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("kml".equalsIgnoreCase(tag)) {
                        KmlParser kmlParser = (KmlParser) this.kmlParser;
                        // The getClass() call throws NullPointerException on a null field even
                        // though parse is static. The catch then turns that into a null result.
                        kmlParser.getClass();
                        return KmlParser.parse(parser);
                    } else if ("gpx".equalsIgnoreCase(tag)) {
                        return ((GpxParser) this.gpxParser).parse(parser);
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    /**
     * Markers are written first, then tracks. A null markers list is skipped, but tracks is
     * iterated unconditionally, so it must be non-null. Every piece of text comes from a format
     * resource of parser.context, so those resources decide the layout.
     */
    public String buildDescription(List tracks, List markers) {

        GpxParser parser = (GpxParser) this.gpxParser;
        StringBuilder sb = new StringBuilder();
        Context context = parser.context;
        // The header resource is formatted with another resource string as its single argument.
        Object[] arg1 = {context.getString(2131951653)};
        String intro = context.getString(2131951872, arg1);
        sb.append(intro);
        if (markers != null) {
            for (Marker marker : (List<Marker>) markers) {
                String referenceText;
                UtcHelper helper = parser.formatter;
                Double latitude = marker.getLatitude();
                helper.getClass();
                // Latitude and longitude go through TextUtil.formatNumber with 6, and elevation
                // with 3. The helper.getClass() calls only make a null formatter fail at once.
                String latitudeText = TextUtil.formatNumber(latitude, 6);
                helper = parser.formatter;
                Double longitude = marker.getLongitude();
                helper.getClass();
                String longitudeText = TextUtil.formatNumber(longitude, 6);
                context = parser.context;
                helper = parser.formatter;
                Double elevation = marker.getElevation();
                helper.getClass();
                String elevationText = TextUtil.formatNumber(elevation, 3);
                Object[] format = new Object[]{elevationText};
                String elevationLabel = context.getString(2131951877, format);
                helper = parser.formatter;
                String name = marker.getName();
                helper.getClass();
                // Name and notes both pass through TextUtil.toXml before they are inserted.
                String nameText = TextUtil.toXml(name);
                helper = parser.formatter;
                String notes = marker.getNotes();
                helper.getClass();
                String notesText = TextUtil.toXml(notes);
                // XOR with true negates isEmpty, which is true for null or "". A reference line is
                // formatted only for a non-empty reference; otherwise "" fills that slot.
                boolean preReqNeeded = TextUtils.isEmpty(marker.getReference()) ^ true;
                if (preReqNeeded) {
                    context = parser.context;
                    String preReq = marker.getReference();
                    Object[] refs = new Object[]{preReq};
                    referenceText = context.getString(2131951878, refs);
                } else {
                    referenceText = "";
                }
                context = parser.context;
                // The argument order must match the placeholders of the marker format resource:
                // latitude, longitude, elevation label, name, notes, reference.
                Object[] markerParams = new Object[]{latitudeText, longitudeText, elevationLabel, nameText, notesText, referenceText};
                String markerText = context.getString(2131951876, markerParams);
                sb.append(markerText);
            }
        }
        for (List track : (List<List>) tracks) {
            StringBuilder trkText = new StringBuilder();
            context = parser.context;
            String newTrk = context.getString(2131951874);
            trkText.append(newTrk);

            for (LatLngEle trackPoint : (List<LatLngEle>) track) {
                StringBuilder pointText = new StringBuilder();
                UtcHelper helper = parser.formatter;
                Double lat = trackPoint.getLatLng().latitude;
                helper.getClass();
                String latText = TextUtil.formatNumber(lat, 6);
                helper = parser.formatter;
                Double lon = trackPoint.getLatLng().longitude;
                helper.getClass();
                String lonText = TextUtil.formatNumber(lon, 6);
                context = parser.context;
                TextUtil helper2 = parser.formatter;
                Date datetime = trackPoint.getDatetime();
                String dateText;
                // A point without a datetime still gets a date label, formatted with "" as its
                // argument.
                if (datetime == null) {
                    helper2.getClass();
                    dateText = "";
                } else {
                    dateText = helper2.formatter.format(datetime);
                }
                Object[] refs2 = new Object[]{dateText};
                String dateLabel = context.getString(2131951879, refs2);
                context = parser.context;
                helper = parser.formatter;
                Double elevation = trackPoint.getElevation();
                helper.getClass();
                String elevationText = TextUtil.formatNumber(elevation, 3);
                Object[] params3 = new Object[]{elevationText};
                String elevationLabel2 = context.getString(2131951877, params3);
                context = parser.context;
                // The point format takes latitude, longitude, elevation label and date label, in
                // that order.
                Object[] args = new Object[]{latText, lonText, elevationLabel2, dateLabel};
                String pointLabel = context.getString(2131951875, args);
                pointText.append(pointLabel);
                String point = pointText.toString();
                trkText.append(point);
            }
            context = parser.context;
            String closingTag = context.getString(2131951873);
            trkText.append(closingTag);
            String trackText = trkText.toString();
            sb.append(trackText);
        }
        context = parser.context;
        // Appended once, after all tracks, to end the whole text.
        String closingTag = context.getString(2131951871);
        sb.append(closingTag);
        return sb.toString();
    }

    @Override
    public Object get() {
        // The fields are used here as providers; if they hold the parser objects instead, this
        // cast throws ClassCastException.
        PreferenceValues gpxValues = (PreferenceValues) ((ValueProvider) this.gpxParser).get();
        PreferenceValues kmlValues = (PreferenceValues) ((ValueProvider) this.kmlParser).get();
        return new CombinedPreferences(gpxValues, kmlValues);
    }
}
