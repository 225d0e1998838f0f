// Stand-in for a settings library class built by app.factory.TrackImporter.get(): keeps both sources.
package app.factory;

public final class CombinedPreferences {
    public final Object first;
    public final Object second;

    public CombinedPreferences(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
