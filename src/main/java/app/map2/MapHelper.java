/*
 * Shared camera, zoom and marker-icon logic for map screens. Static methods work only from their
 * arguments: tile and Mercator maths, plain camera moves, and a check that bounds are fully in
 * view. Instance methods need context, sizeHelper and prefs set first, which the ColorMapHelper
 * factory does. Fitting bounds flows from zoomToBoundsWhenReady through BoundsMapReadyCallback to
 * computeZoom, zoomForSize and animateCamera. Marker icons are rendered once per key and kept in
 * iconCache, and moveOrAnimateCamera keeps the time of its last call.
 */
package app.map2;

import app.map.callback.ChartCameraCallback;
import app.map3.CameraCallback;
import app.location.ElevationDistanceHelper;
import app.marker.MarkerIconGenerator;
import prefs.PreferenceStore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.ui.RotationLayout;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.track.model.LatLngEle;

public class MapHelper {
    /**
     * An icon may be of a different size to what is wanted. These methods create a scaled version
     * and cache the result.
     */
    public final ConcurrentHashMap iconCache = new ConcurrentHashMap();
    /**
     * Must be set before createIconFromLayout, getScaledIcon or zoomForSize is called, since each
     * of them reads it.
     */
    public Context context;
    public AppViewHelper sizeHelper;
    public final HashMap hueMap = new HashMap();
    /**
     * Read by animateCamera to choose between the default and the computed animation length, so it
     * must be set before that call.
     */
    public PreferenceStore prefs;
    public ElevationDistanceHelper distanceCalculator;
    /**
     * Wall-clock milliseconds of the last moveOrAnimateCamera call; it starts at zero, so the
     * first call always animates.
     */
    public long lastMoveTime;

    /**
     * Receives the zoom the camera ended on after ZoomMapReadyCallback has fitted the bounds.
     */
    public interface ZoomCallback {
        void onZoomChanged(float zoom);
    }

    public static final LatLng defaultCenter = new LatLng(-41F, 173F);

    static {
        new LatLng(19.0, -72.0);
    }

    /**
     * Rounds the current zoom to the nearest whole level and animates there over 300 ms, keeping
     * target and bearing. For example, 12.6 and 12.5 both become 13. An exact whole zoom starts no
     * animation. Tilt is not carried over.
     */
    public static void snapZoom(GoogleMap googleMap) {
        float zoom = googleMap.getCameraPosition().zoom;
        float rounded = (float) Math.round(zoom);

        if (zoom != rounded) {
            CameraPosition cameraPosition = CameraPosition.builder()
                    .target(googleMap.getCameraPosition().target)
                    .bearing(googleMap.getCameraPosition().bearing)
                    .zoom(rounded)
                    .build();

            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 300, null);
        }
    }

    /**
     * x is the longitude's fraction of 360 degrees, and y maps the Mercator-projected latitude
     * from 0 at the top to 1 at the bottom. Worked: lat 0, lon 0 and zoom 1 give x = y = 0.5 and
     * tileCount 2, so tile (1,1). The zoom must stay below 31, or the shift no longer gives a
     * positive count.
     */
    public static Point latLngToTile(LatLng latLng, int zoom) {
        double lat = latLng.latitude;
        double lon = latLng.longitude;

        double x = (lon + 180.0) / 360.0;
        double y = (1.0 - Math.log(Math.tan(Math.toRadians(lat)) + 1.0 / Math.cos(Math.toRadians(lat))) / Math.PI) / 2.0;

        int tileCount = 1 << zoom;
        int tileX = (int) Math.floor(x * tileCount);
        int tileY = (int) Math.floor(y * tileCount);

        // Clamp to valid range
        tileX = Math.max(0, Math.min(tileX, tileCount - 1));
        tileY = Math.max(0, Math.min(tileY, tileCount - 1));

        return new Point(tileX, tileY);
    }

    /**
     * ln((1+sin)/(1-sin))/2 is the Mercator y in radians, clamped to [-pi, pi] and then halved, so
     * the result lies in [-pi/2, pi/2]. Lat 0 gives 0. computeZoom divides a difference of two
     * results by pi to get a fraction of the world height.
     */
    public static double mercatorY(double lat) {
        double sin = Math.sin(lat * Math.PI / 180.0);
        return Math.max(Math.min(Math.log((1D + sin) / (1D - sin)) / 2.0, Math.PI), -Math.PI) / 2.0;
    }

    /**
     * Jumps with no animation; the bearing is not copied from the current camera.
     */
    public static void moveCamera(float zoom, GoogleMap googleMap, LatLng latLng) {
        CameraPosition cameraPosition = CameraPosition.builder()
                .target(latLng)
                .zoom(zoom)
                .build();

        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    /**
     * Pans to the point in 200 ms, keeping the current zoom and bearing; the callback hears when
     * the animation finishes or is cancelled.
     */
    public static void animateCameraTo(GoogleMap googleMap, LatLng latLng, ChartCameraCallback callback) {
        CameraPosition cameraPosition = CameraPosition.builder()
                .target(latLng)
                .bearing(googleMap.getCameraPosition().bearing)
                .zoom(googleMap.getCameraPosition().zoom)
                .build();

        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 200, callback);
    }

    /**
     * Builds the two missing corners, north-west and south-east, and requires all four corners
     * inside the box enclosing the visible region.
     */
    public static boolean isBoundsVisible(LatLngBounds bounds, GoogleMap googleMap) {
        LatLngBounds latLngBounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
        LatLng northWest = new LatLng(bounds.northeast.latitude,bounds.southwest.longitude);
        LatLng southEast = new LatLng(bounds.southwest.latitude, bounds.northeast.longitude);
        return latLngBounds.contains(northWest) && latLngBounds.contains(bounds.northeast) && latLngBounds.contains(southEast) && latLngBounds.contains(bounds.southwest);
    }

    public final void animateCamera(GoogleMap googleMap, LatLng latLng, float zoom, float bearing, GoogleMap.CancelableCallback callback) {
        CameraPosition cameraPosition = CameraPosition.builder()
                .target(latLng)
                .bearing(bearing)
                .zoom(zoom)
                .build();

        // Only the value LEGACY uses the map's default animation length; any other value,
        // including an unset key, takes the computed duration.
        if ("LEGACY".equals(prefs.preferences.getString("renderer", ""))) {
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), callback);
        } else {
            CameraPosition currentCamera = googleMap.getCameraPosition();
            double distance = ElevationDistanceHelper.distanceMeters(currentCamera.target, latLng);

            // The duration is 200 ms plus up to 600 ms for distance (capped at 3000 m) plus up to
            // 200 ms for the zoom change (capped at 5 levels), so 200 to 1000 ms. For example,
            // 1500 m and 2 levels give 200 + 0.5*600 + 0.4*200 = 580 ms.
            double maxDistance = Math.min(distance, 3000d);
            double distanceFactor = maxDistance / 3000d;

            float maxZoomChange = Math.abs(zoom - currentCamera.zoom);
            float zoomFactor = Math.min(maxZoomChange / 5.0F, 1.0F);

            final int MIN_DURATION = 200;
            final int MAX_DISTANCE_DURATION = 600;

            // Base duration plus parts for the distance travelled and the zoom change
            double durationMs = (double) zoomFactor * MIN_DURATION + (distanceFactor * MAX_DISTANCE_DURATION + MIN_DURATION);

            int ANIMATION_DURATION = (int) durationMs;
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), ANIMATION_DURATION, callback);
        }
    }

    /**
     * Does nothing when the fragment or the bounds is null; otherwise the fit runs once the map is
     * ready, through BoundsMapReadyCallback.
     */
    public final void zoomToBoundsWhenReady(SupportMapFragment mapFragment, LatLngBounds bounds, CameraCallback callback) {
        if (mapFragment != null && bounds != null) {
            mapFragment.getMapAsync(new BoundsMapReadyCallback(this, bounds, mapFragment, callback));
        }
    }

    public final BitmapDescriptor createIconFromLayout(int layoutResId, int backgroundResId) {
        // The key joins both resource ids with a colon. The first call inflates and renders the
        // icon, and later calls with the same pair return the cached descriptor.
        String cacheKey = String.format(Locale.ENGLISH, "%d:%d", layoutResId, backgroundResId);

        if (iconCache.containsKey(cacheKey)) {
            return (BitmapDescriptor) iconCache.get(cacheKey);
        }

        // Inflate the layout
        View iconView = LayoutInflater.from(context).inflate(layoutResId, null);
        iconView.setBackgroundResource(backgroundResId);

        MarkerIconGenerator generator = new MarkerIconGenerator(context);
        // The generator's own background is cleared, so only the inflated view's background shows
        // in the bitmap.
        generator.setBackground(null);
        RotationLayout rotationLayout = generator.rotator;
        rotationLayout.removeAllViews();
        rotationLayout.addView(iconView);
        // The generator's text view becomes the matching child of the inflated layout, or null
        // when the layout has none.
        View textView = rotationLayout.findViewById(2131361905);
        generator.textView = textView instanceof TextView ? (TextView) textView : null;

        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(generator.createBitmap());

        iconCache.put(cacheKey, icon);

        return icon;
    }

    public final BitmapDescriptor getScaledIcon(int drawableResId, int colorResId, float scaleFactor) {
        // The scale is formatted with %f to six decimals, so floats that agree to six places share
        // one cache entry.
        String cacheKey = String.format(Locale.ENGLISH, "%d:%d:%f", drawableResId, colorResId, scaleFactor);

        if (iconCache.containsKey(cacheKey)) {
            return (BitmapDescriptor) iconCache.get(cacheKey);
        }

        Drawable drawable = ContextCompat.getDrawable(context, drawableResId);
        // The size is the intrinsic size times the factor, truncated: a 48 px drawable at 1.2
        // gives 57 px. Both sides must stay at least 1 px, since createBitmap rejects zero.
        int width = (int) (drawable.getIntrinsicWidth() * scaleFactor);
        int height = (int) (drawable.getIntrinsicHeight() * scaleFactor);
        drawable.setBounds(0, 0, width, height);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);

        Paint paint = new Paint();
        // SRC_IN keeps the drawn shape's alpha and replaces its colours with the given colour
        // resource.
        ColorFilter filter = new PorterDuffColorFilter(ContextCompat.getColor(context, colorResId), PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(filter);

        canvas.drawBitmap(bitmap, 0, 0, paint);

        BitmapDescriptor bitmapDescriptor = null;

        // If creating the descriptor throws, nothing is cached and null is returned, so the next
        // call tries again.
        try {
            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
            iconCache.put(cacheKey, bitmapDescriptor);
        } catch (Exception e) {
            e.getMessage();
        }

        return bitmapDescriptor;
    }

    /**
     * Picks the largest whole zoom at which the bounds fit the fragment view less 16 dp on each
     * axis. It takes the smaller of the vertical and horizontal fits and never goes above 16.
     */
    public final int computeZoom(LatLngBounds bounds, SupportMapFragment mapFragment) {
        LatLng rightTop = bounds.northeast;
        LatLng leftBottom = bounds.southwest;
        double latFraction = (mercatorY(rightTop.latitude) - mercatorY(leftBottom.latitude)) / Math.PI;

        double longFraction = rightTop.longitude - leftBottom.longitude;
        // A negative span means the bounds cross the 180th meridian; adding 360 gives the eastward
        // span, so 170 to -170 becomes 20 degrees.
        if (longFraction < 0.0) {
            longFraction += 360.0;
        }
        longFraction /= 360.0;

        View fragmentRoot = mapFragment.getView();

        // A view under 16 dp gives a negative size, so the log is NaN and the int cast yields zoom
        // 0.
        int elementHeight = fragmentRoot.getHeight() - (sizeHelper.dpToPx(16));
        int elementWidth = fragmentRoot.getWidth() - (sizeHelper.dpToPx(16));

        final double ZOOM_MAX = 16;
        double latZoom = zoomForSize(elementHeight, latFraction);
        double longZoom = zoomForSize(elementWidth, longFraction);

        // Bounds of a single point make a fraction 0 and an infinite quotient, and the cast gives
        // Integer.MAX_VALUE, so the cap of 16 applies.
        return Math.min(Math.min((int) latZoom, (int) longZoom), (int) ZOOM_MAX);
    }

    /**
     * Mark the Point on the map with a white marker
     *
     * @param googleMap      The map
     * @param currentLatLong The point
     */
    public final Marker addWhiteMarker(GoogleMap googleMap, final LatLngEle currentLatLong) {
        // Returns null without touching the map when the point or its position is missing.
        if (currentLatLong != null && currentLatLong.getLatLng() != null) {
            // White-tinted at scale 0.9; the icon is built once and then served from the cache by
            // getScaledIcon.
            final BitmapDescriptor smallDotIcon = getScaledIcon(R.drawable.marker_icon, android.R.color.white, 0.9F);
            final Marker marker = googleMap.addMarker(buildWhiteMarkerOptions(currentLatLong, smallDotIcon));

            return marker;
        }

        return null;
    }

    private MarkerOptions buildWhiteMarkerOptions(LatLngEle currentLatLong, BitmapDescriptor smallDotIcon) {
        // An infinite z-index keeps this marker above markers that have any finite z-index.
        return new MarkerOptions()
                .zIndex(Float.POSITIVE_INFINITY)
                // Set position of the marker
                .position(currentLatLong.getLatLng())
                .icon(smallDotIcon)

                // Set custom anchor to center the icon
                .anchor(0.5f, 0.5f);
    }

    /**
     * Same null rule as addWhiteMarker, but it uses the default anchor and a larger icon tinted
     * with the primary text colour.
     */
    public final Marker addMarker(GoogleMap googleMap, final LatLngEle currentLatLong) {
        if (currentLatLong != null && currentLatLong.getLatLng() != null) {
            final BitmapDescriptor icon = getScaledIcon(R.drawable.map_location, R.color.textColorPrimary, 1.2F);
            final MarkerOptions markerOptions = new MarkerOptions().zIndex(Float.POSITIVE_INFINITY).position(currentLatLong.getLatLng()).icon(icon);
            final Marker marker = googleMap.addMarker(markerOptions);

            return marker;
        }

        return null;
    }

    /**
     * Solves elementSize = 256 * density * 2^z * fraction for z and floors the result; dividing
     * the natural log by ln 2 gives log base 2. For example, 1024 px at density 2 with fraction
     * 0.5: 1024/512/0.5 = 4 and log2 4 = 2, so zoom 2. scaledDensity also follows the user's font
     * size setting.
     */
    public final double zoomForSize(int elementSize, double fraction) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        final int TILE_SIZE = 256;
        return Math.floor(Math.log(elementSize / (float) (TILE_SIZE * scale)/fraction) / 0.6931471805599453);
    }

    /**
     * A null target keeps the current center. A call less than 300 ms after the previous one jumps
     * at once instead of starting another 200 ms animation.
     */
    public final void moveOrAnimateCamera(float zoom, GoogleMap googleMap, LatLng latLng) {
        if (latLng == null) {
            latLng = googleMap.getCameraPosition().target;
        }

        if (System.currentTimeMillis() - lastMoveTime < 300) {
            CameraPosition cameraPosition = CameraPosition.builder()
                    .target(latLng)
                    .bearing(googleMap.getCameraPosition().bearing)
                    .zoom(zoom)
                    .build();

            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } else {
            CameraPosition cameraPosition = CameraPosition.builder()
                    .target(latLng)
                    .bearing(googleMap.getCameraPosition().bearing)
                    .zoom(zoom)
                    .build();

            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 200, null);
        }

        // Updated on both branches, so a steady stream of calls less than 300 ms apart keeps
        // jumping.
        lastMoveTime = System.currentTimeMillis();
    }

}
