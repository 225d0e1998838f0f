/*
 * Measures a path on a Google map. attach binds a map and redraws any points kept from before.
 * addPoint appends a point with its running distance and a label, and update keeps a single
 * polyline in step with the points list. points survives re-attaching, while markers and polyline
 * belong to the current map, so attach must run before addPoint or update.
 */
package app.route;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;

import app.location.ActivityRecognitionCall;
import app.location.ElevationDistanceHelper;
import app.map2.AppViewHelper;
import app.map2.ColorMapHelper;
import app.marker.MarkerIconGenerator;
import prefs.PreferenceStore;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;

/**
 * Distance measuring on the map. Each point is kept with the distance from the first point to
 * it; a labelled marker shows that distance and one line joins the points. Measuring is active
 * while the drawer is bound to a map.
 */
public final class RouteDrawer {

    public static RouteDrawer instance;

    public ColorMapHelper markerIcons;
    public ElevationDistanceHelper distanceCalculator;
    public ActivityRecognitionCall activityRecognition;
    public AppViewHelper viewUtils;
    public PreferenceStore settings;
    public Context context;
    public MarkerIconGenerator iconBuilder;
    public LayoutInflater inflater;

    public GoogleMap map;
    public Polyline polyline;
    /** Pairs of point and distance in metres from the first point. */
    public ArrayList points;
    public ArrayList markers;

    public final boolean isActive() {
        return map != null;
    }

    /**
     * Binds the drawer to a map. Points kept from an earlier map (a rebuild clears the map) are
     * drawn again on the new one.
     */
    public final void attach(GoogleMap map) {
        this.map = map;
        if (points == null) {
            points = new ArrayList<>();
        }
        // Old label markers belonged to the previous map, so a new list and a null polyline make
        // update add fresh ones.
        markers = new ArrayList<>();
        polyline = null;
        for (Object point : points) {
            Pair pair = (Pair) point;
            markers.add(addLabel((LatLng) pair.first, (Double) pair.second));
        }
        update();
    }

    public final void addPoint(LatLng latLng) {
        double distance = 0.0;
        if (!points.isEmpty()) {
            Pair last = (Pair) points.get(points.size() - 1);
            // Distances accumulate along the path. A first point gets 0, a second 500 m away gets
            // 500, and a third 300 m beyond that gets 800: the sum of the legs, not the
            // straight-line distance from the start.
            distance = (Double) last.second + ElevationDistanceHelper.distanceMeters((LatLng) last.first, latLng);
        }
        points.add(Pair.create(latLng, distance));
        markers.add(addLabel(latLng, distance));
        update();
    }

    /**
     * Redraws the line through the current points.
     */
    public final void update() {
        ArrayList<LatLng> line = new ArrayList<>();
        for (Object point : points) {
            line.add((LatLng) ((Pair) point).first);
        }
        // The first update after attach adds the polyline; later calls only replace its points.
        if (polyline == null) {
            polyline = map.addPolyline(new PolylineOptions().addAll(line)
                    .color(ContextCompat.getColor(context, 2131100844)).width(viewUtils.dpToPx(4)));
        } else {
            polyline.setPoints(line);
        }
    }

    public final Marker addLabel(LatLng latLng, double distance) {
        // The shared iconBuilder text view is filled before createBitmap renders it, so each label
        // is drawn with its own distance text.
        iconBuilder.textView.setText(activityRecognition.formatDistance(distance, 2131952271, 2131952272));
        return map.addMarker(new MarkerOptions().position(latLng).anchor(0.5F, 0.5F)
                .icon(BitmapDescriptorFactory.fromBitmap(iconBuilder.createBitmap())));
    }
}
