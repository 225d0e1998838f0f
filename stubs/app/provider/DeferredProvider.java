// Stand-in for Firebase's OptionalProvider: holds a provider once set and runs the handlers waiting for it.
package app.provider;

import java.util.ArrayList;
import java.util.List;

import app.inject.Deferred;

public class DeferredProvider<T> implements Deferred<T>, app.inject.Provider<T> {
    private app.inject.Provider<T> delegate;
    private final List<DeferredHandler<T>> waiting = new ArrayList<>();

    @Override
    public void whenAvailable(DeferredHandler<T> handler) {
        app.inject.Provider<T> current;
        synchronized (this) {
            current = delegate;
            if (current == null) {
                waiting.add(handler);
                return;
            }
        }
        handler.handleDeferred(current);
    }

    public void set(app.inject.Provider<T> provider) {
        List<DeferredHandler<T>> ready;
        synchronized (this) {
            if (delegate != null) throw new IllegalStateException("provide() can be called only once.");
            delegate = provider;
            ready = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (DeferredHandler<T> handler : ready) handler.handleDeferred(provider);
    }

    @Override
    public synchronized T get() { return delegate == null ? null : delegate.get(); }
}
