// Stand-in for Google Maps' GoogleMap (a renderer): keeps camera, shapes, overlays, settings and listeners as state; draws nothing.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is drawn: the camera, shapes, overlays and settings live only in these fields, and
 * getProjection works from that camera and the view's size rather than from a rendered map.
 */
public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0, MAP_TYPE_NORMAL = 1, MAP_TYPE_SATELLITE = 2, MAP_TYPE_TERRAIN = 3, MAP_TYPE_HYBRID = 4;
    private static final float MIN_ZOOM = 2f, MAX_ZOOM = 21f;

    public interface OnMapClickListener { void onMapClick(LatLng point); }
    public interface OnMapLongClickListener { void onMapLongClick(LatLng point); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);
        void onMarkerDrag(Marker marker);
        void onMarkerDragEnd(Marker marker);
    }
    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1, REASON_API_ANIMATION = 2, REASON_DEVELOPER_ANIMATION = 3;
        void onCameraMoveStarted(int reason);
    }
    public interface OnCameraMoveListener { void onCameraMove(); }
    public interface OnCameraIdleListener { void onCameraIdle(); }
    public interface OnPolygonClickListener { void onPolygonClick(Polygon polygon); }
    public interface OnMyLocationClickListener { void onMyLocationClick(Location location); }
    public interface CancelableCallback {
        void onFinish();
        void onCancel();
    }

    View view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<TileOverlay> tileOverlays = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0f, 0f);
    private float minZoom = MIN_ZOOM, maxZoom = MAX_ZOOM;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private CancelableCallback running;
    private Runnable runningEnd;

    private OnMapClickListener onMapClick;
    private OnMapLongClickListener onMapLongClick;
    private OnMarkerClickListener onMarkerClick;
    private OnMarkerDragListener onMarkerDrag;
    private OnCameraMoveStartedListener onCameraMoveStarted;
    private OnCameraMoveListener onCameraMove;
    private OnCameraIdleListener onCameraIdle;
    private OnPolygonClickListener onPolygonClick;
    private OnMyLocationClickListener onMyLocationClick;

    GoogleMap(View view) { this.view = view; }

    /** The view's size once laid out, else the screen's. */
    private Projection.Frame frame() {
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        int w = view.getWidth() > 0 ? view.getWidth() : dm.widthPixels;
        int h = view.getHeight() > 0 ? view.getHeight() : dm.heightPixels;
        return new Projection.Frame(w, h, dm.density);
    }

    public CameraPosition getCameraPosition() { return camera; }
    public Projection getProjection() { return new Projection(camera, frame()); }
    public UiSettings getUiSettings() { return uiSettings; }
    public float getMinZoomLevel() { return minZoom; }
    public float getMaxZoomLevel() { return maxZoom; }
    public void setMinZoomPreference(float zoom) { minZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)); maxZoom = Math.max(maxZoom, minZoom); }
    public void resetMinMaxZoomPreference() { minZoom = MIN_ZOOM; maxZoom = MAX_ZOOM; }
    public int getMapType() { return mapType; }
    public void setMapType(int type) { mapType = type; }
    public boolean isMyLocationEnabled() { return myLocationEnabled; }
    /**
     * Only a flag is stored here; Google Maps throws a SecurityException from this call when no
     * location permission has been granted.
     */
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public void setOnMapClickListener(OnMapClickListener l) { onMapClick = l; }
    public void setOnMapLongClickListener(OnMapLongClickListener l) { onMapLongClick = l; }
    public void setOnMarkerClickListener(OnMarkerClickListener l) { onMarkerClick = l; }
    public void setOnMarkerDragListener(OnMarkerDragListener l) { onMarkerDrag = l; }
    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener l) { onCameraMoveStarted = l; }
    public void setOnCameraMoveListener(OnCameraMoveListener l) { onCameraMove = l; }
    public void setOnCameraIdleListener(OnCameraIdleListener l) { onCameraIdle = l; }
    public void setOnPolygonClickListener(OnPolygonClickListener l) { onPolygonClick = l; }
    public void setOnMyLocationClickListener(OnMyLocationClickListener l) { onMyLocationClick = l; }

    public Marker addMarker(MarkerOptions options) { Marker m = new Marker(options, markers); markers.add(m); return m; }
    public Polyline addPolyline(PolylineOptions options) { Polyline p = new Polyline(options, polylines); polylines.add(p); return p; }
    public Polygon addPolygon(PolygonOptions options) { Polygon p = new Polygon(options, polygons); polygons.add(p); return p; }
    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay t = new TileOverlay(options, tileOverlays);
        tileOverlays.add(t);
        showTiles(t);
        return t;
    }

    /** What the map holds now, in the order added. */
    public List<Marker> getMarkers() { return new ArrayList<>(markers); }
    public List<Polyline> getPolylines() { return new ArrayList<>(polylines); }
    public List<Polygon> getPolygons() { return new ArrayList<>(polygons); }
    public List<TileOverlay> getTileOverlays() { return new ArrayList<>(tileOverlays); }

    public void clear() {
        for (Marker m : new ArrayList<>(markers)) m.remove();
        polylines.clear();
        polygons.clear();
        for (TileOverlay t : new ArrayList<>(tileOverlays)) t.remove();
    }

    public void moveCamera(CameraUpdate update) {
        stopAnimation();
        move(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        idle();
    }

    public void animateCamera(CameraUpdate update) { animateCamera(update, 0, null); }
    public void animateCamera(CameraUpdate update, CancelableCallback callback) { animateCamera(update, 0, callback); }

    /** Jumps to the new camera; the animation ends (idle, then onFinish) on the main thread after the call returns. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        // Google Maps needs a strictly positive duration, but zero passes here, and the overloads
        // without a duration pass zero; the camera also jumps at once instead of moving over time.
        if (durationMs < 0) throw new IllegalArgumentException("durationMs must be positive");
        stopAnimation();
        move(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        running = callback;
        Runnable end = new Runnable() {
            @Override public void run() {
                if (runningEnd != this) return;
                CancelableCallback cb = running;
                running = null;
                runningEnd = null;
                idle();
                if (cb != null) cb.onFinish();
            }
        };
        runningEnd = end;
        main.post(end);
    }

    /** Ends a running animation; its callback hears onCancel. */
    private void stopAnimation() {
        if (runningEnd == null) return;
        CancelableCallback cb = running;
        running = null;
        runningEnd = null;
        idle();
        if (cb != null) cb.onCancel();
    }

    private void move(CameraUpdate update, int reason) {
        CameraPosition c = update.step.apply(camera, frame());
        camera = new CameraPosition(c.target, Math.max(minZoom, Math.min(maxZoom, c.zoom)), Math.max(0f, Math.min(90f, c.tilt)), c.bearing);
        if (onCameraMoveStarted != null) onCameraMoveStarted.onCameraMoveStarted(reason);
        if (onCameraMove != null) onCameraMove.onCameraMove();
    }

    private void idle() {
        for (TileOverlay t : new ArrayList<>(tileOverlays)) showTiles(t);
        if (onCameraIdle != null) onCameraIdle.onCameraIdle();
    }

    private void showTiles(TileOverlay t) {
        int[] r = getProjection().tileRange();
        t.showTiles(r[0], r[1], r[2], r[3], r[4]);
    }

    // What a user does on the map, for a test to drive (a renderer would get these from touches).

    /** A tap on the map: a clickable polygon under it takes it, else the map's click listener. */
    public void click(LatLng point) {
        for (int i = polygons.size() - 1; i >= 0; i--) {
            Polygon p = polygons.get(i);
            if (p.isClickable() && p.contains(point)) {
                if (onPolygonClick != null) onPolygonClick.onPolygonClick(p);
                return;
            }
        }
        if (onMapClick != null) onMapClick.onMapClick(point);
    }

    public void longClick(LatLng point) { if (onMapLongClick != null) onMapLongClick.onMapLongClick(point); }

    /** A tap on a marker: unless the listener consumes it, the marker's info window opens and the camera centres on it. */
    public void clickMarker(Marker marker) {
        if (!markers.contains(marker) || !marker.isVisible()) return;
        if (onMarkerClick != null && onMarkerClick.onMarkerClick(marker)) return;
        marker.showInfoWindow();
        animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
    }

    /** A long press and drag of a draggable marker to {@code to}. */
    public void dragMarker(Marker marker, LatLng to) {
        if (!markers.contains(marker) || !marker.isDraggable()) return;
        if (onMarkerDrag != null) onMarkerDrag.onMarkerDragStart(marker);
        marker.setPosition(to);
        if (onMarkerDrag != null) {
            onMarkerDrag.onMarkerDrag(marker);
            onMarkerDrag.onMarkerDragEnd(marker);
        }
    }

    /** A swipe moving the map content by (dx, dy) screen pixels. */
    public void pan(float dx, float dy) {
        if (!uiSettings.isScrollGesturesEnabled()) return;
        stopAnimation();
        move(CameraUpdateFactory.scrollBy(-dx, -dy), OnCameraMoveStartedListener.REASON_GESTURE);
        idle();
    }

    /** A tap on the my-location dot (shown only while my location is enabled). */
    public void clickMyLocation(Location location) {
        if (myLocationEnabled && onMyLocationClick != null) onMyLocationClick.onMyLocationClick(location);
    }
}
