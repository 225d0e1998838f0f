/*
 * Serves tiles whose request depends on zoom and a boolean preference: below zoomThreshold one
 * request id is used, at or above it the preference chooses between two others, and the same
 * preference picks the dark or normal URL list. The body is returned as a 256x256 tile, and a null
 * response or any exception gives no tile.
 */
package app.cache;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import okhttp3.Response;

import app.data.SharedElevationClient;
import prefs.PreferenceStore;

public final class SwitchingTileProvider implements TileProvider {
    public static SwitchingTileProvider sharedInstance;
    public String[] darkUrls, urls;
    public SharedElevationClient apiClient;
    /**
     * Zoom levels below this value take the low-zoom request id; a value of 0 sends every zoom to
     * the preference branch.
     */
    public int zoomThreshold;
    public PreferenceStore preferences;

    @Nullable
    @Override
    public final Tile getTile(final int xTile, final int yTile, final int zoomLevel) {
        try {
            // Example: with zoomThreshold 12, zoom 11 uses the low-zoom id whatever the
            // preference, while zoom 12 uses the preference-dependent id; the URL list follows the
            // preference at every zoom.
            final int id = zoomLevel < zoomThreshold ? 2131951995 : preferences.getBoolean(2131952172, false) ? 2131951651 : 2131951994;
            final Response response = apiClient.fetchOrWaitForRunning(id, xTile, yTile, zoomLevel, preferences.getBoolean(2131952172, false) ? darkUrls : urls);
            if (response != null) try { return new Tile(256, 256, response.body().bytes()); }
                                  finally { response.close(); }
        } catch (final Exception e) { e.getMessage(); }
        return TileProvider.NO_TILE;
    }
}
