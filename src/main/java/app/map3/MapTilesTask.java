/*
 * A holder for one MapActivity reference; it has no behaviour of its own.
 */
package app.map3;

/**
 * Holds the map screen whose tile layers a map-ready callback rebuilds (MapInitializer mode 1).
 */
public final class MapTilesTask {

    public final MapActivity activity;

    public MapTilesTask(MapActivity activity) {
        this.activity = activity;
    }
}
