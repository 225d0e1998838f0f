// Stand-in for Google Maps' TileProvider: hands the map the tile at x, y and zoom (NO_TILE for none, null for "try again").
package com.google.android.gms.maps.model;

public interface TileProvider {
    Tile NO_TILE = new Tile(-1, -1, null);

    Tile getTile(int x, int y, int zoom);
}
