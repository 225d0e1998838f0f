// Stand-in for Google Maps' TileOverlay: asks its TileProvider for the tiles of the map's visible region and keeps them.
package com.google.android.gms.maps.model;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TileOverlay {
    /** Tiles are fetched off the main thread, as a map renderer does. */
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "tile-loader");
        t.setDaemon(true);
        return t;
    });

    private final Collection<TileOverlay> owner;
    private final TileProvider provider;
    private final Map<String, Tile> tiles = new ConcurrentHashMap<>();
    private float zIndex;

    /** Made by the map from the options; removing the overlay takes it out of {@code owner}. */
    public TileOverlay(TileOverlayOptions o, Collection<TileOverlay> owner) {
        if (o.tileProvider == null) throw new IllegalArgumentException("no tile provider in tile overlay options");
        this.owner = owner;
        provider = o.tileProvider;
        zIndex = o.zIndex;
    }

    /** The map calls this with the tile range {zoom, minX, maxX, minY, maxY} its camera shows. */
    public void showTiles(int zoom, int minX, int maxX, int minY, int maxY) {
        if (!owner.contains(this)) return;
        int n = 1 << zoom;
        for (int y = Math.max(0, minY); y <= Math.min(n - 1, maxY); y++) {
            for (int x = minX; x <= maxX; x++) {
                final int tx = ((x % n) + n) % n, ty = y;
                final String key = zoom + "/" + tx + "/" + ty;
                if (tiles.containsKey(key)) continue;
                LOADER.execute(() -> {
                    // NO_TILE is stored like any other tile here, where Google Maps draws nothing
                    // for that spot.
                    Tile tile = provider.getTile(tx, ty, zoom);
                    // null means "not available now": it is asked again on the next camera change
                    if (tile != null) tiles.put(key, tile);
                });
            }
        }
    }

    /** The tiles received so far, keyed "zoom/x/y". */
    public Map<String, Tile> getTiles() { return tiles; }

    /**
     * Cached tiles are dropped only on remove here; Google Maps' TileOverlay also has
     * clearTileCache.
     */
    public void remove() { owner.remove(this); tiles.clear(); }
    public float getZIndex() { return zIndex; }
}
