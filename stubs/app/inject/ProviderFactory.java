// Stand-in for a dependency-injection library's factory interface (merged into app.factory classes).
package app.inject;

public interface ProviderFactory {
    Object get();
}
