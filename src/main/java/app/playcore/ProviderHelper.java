/*
 * provider never wraps a ProviderHelper a second time. provide is synchronized, so concurrent
 * callers get one value. A null from the source is not cached, and the source is asked again on
 * the next call.
 */
package app.playcore;

/**
 * Wraps a provider so its value is made once and then shared.
 */
public final class ProviderHelper implements DependencyProvider {
    private final DependencyProvider source;
    private Object value;

    private ProviderHelper(DependencyProvider source) {
        this.source = source;
    }

    public static DependencyProvider provider(DependencyProvider source) {
        return source instanceof ProviderHelper ? source : new ProviderHelper(source);
    }

    @Override
    public synchronized Object provide() {
        if (value == null) {
            value = source.provide();
        }
        return value;
    }
}
