/*
 * Fetches a tile through the shared client and hands the response body back unchanged as a 256x256
 * tile; a null response or any exception gives no tile. The fragment uses it as the only tile
 * overlay in dark mode.
 */
package app.cache;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import okhttp3.Response;

import app.data.SharedElevationClient;

public final class RemoteTileProvider implements TileProvider {
    public static RemoteTileProvider sharedInstance;
    public SharedElevationClient apiClient;
    public String[] subdomains;

    @Nullable @Override public final Tile getTile(final int xTile, final int yTile, final int zoomLevel) {
        try {
            final Response response = apiClient.fetchOrWaitForRunning(2131951993, xTile, yTile, zoomLevel, subdomains);
            // The finally block closes the response on every path past the null check, including
            // after the body is read.
            if (response != null) try { return new Tile(256, 256, response.body().bytes()); }
            finally { response.close(); }
        } catch (final Exception e) { e.getMessage(); }
        return TileProvider.NO_TILE;
    }
}
