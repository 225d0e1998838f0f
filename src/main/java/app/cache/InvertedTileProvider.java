/*
 * Fetches map tiles through the shared client and turns each one into a black overlay whose
 * opacity comes from the source pixel's red channel, so bright source pixels become see-through
 * and dark ones opaque. getTile fetches the tile, invertTile rebuilds its pixels and re-encodes
 * them as PNG, and a missing response or any exception yields no tile.
 */
package app.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import okhttp3.Response;

import app.data.SharedElevationClient;

public class InvertedTileProvider implements TileProvider {
    public SharedElevationClient apiClient;
    /**
     * Handed unchanged to every fetch in getTile.
     */
    public String[] subdomains;

    /** Inverts tile pixels to dark with the corresponding opacity */
    public static byte[] invertTile(final byte[] bytes) {
        // decodeStream returns null for bytes it cannot decode; the exception that follows is
        // caught in getTile, which then returns NO_TILE.
        final Bitmap source = BitmapFactory.decodeStream(new ByteArrayInputStream(bytes));
        final int width = source.getWidth(), height = source.getHeight();
        final Bitmap inverted = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) {
            // Only the red channel is read; green, blue and alpha of the source are ignored.
            final int value = Color.red(source.getPixel(x, y));
            if (value == 0) inverted.setPixel(x, y, Color.TRANSPARENT);
            else { // Brighter red gives a more transparent black
                // Example: red 100 gives round(255 - 110) = 145; red 1 gives 254; red 232 or above
                // gives a negative value that is clamped to 0, fully transparent.
                final int opacity = Math.max(0, Math.min(255, (int) Math.round(255 - 1.1 * value)));
                inverted.setPixel(x, y, Color.argb(opacity, 0,0,0));
            }
        }
        final ByteArrayOutputStream result = new ByteArrayOutputStream();
        inverted.compress(Bitmap.CompressFormat.PNG, 100, result);
        return result.toByteArray();
    }

    @Nullable @Override public final Tile getTile(final int xTile, final int yTile, final int zoomLevel) {
        try {
            final Response response = apiClient.fetchOrWaitForRunning(2131951991, xTile, yTile, zoomLevel, subdomains);
            if (response != null) try {
                    // Only a successful response is inverted; the tile is declared 256x256
                    // whatever size the bitmap decoded to.
                    if (response.isSuccessful()) return new Tile(256, 256, invertTile(response.body().bytes()));
            } finally { response.close(); }
        } catch (final Exception e) { e.getMessage(); }
        return TileProvider.NO_TILE;
    }
}
