/*
 * Subclass of InvertedTileProvider that adds only a static slot for one shared instance.
 */
package app.cache;

public final class SharedInvertedTileProvider extends InvertedTileProvider {
    public static SharedInvertedTileProvider sharedInstance;
}
