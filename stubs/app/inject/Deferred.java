// Stand-in for Firebase's Deferred: an instance that may arrive later; handlers run when it is there.
package app.inject;

public interface Deferred<T> {
    void whenAvailable(DeferredHandler<T> handler);

    interface DeferredHandler<T> {
        void handleDeferred(Provider<T> provider);
    }
}
