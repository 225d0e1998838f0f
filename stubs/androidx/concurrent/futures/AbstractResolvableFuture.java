// Stand-in for androidx.concurrent's future (not on the class path): j sets the value, k the failure.
package androidx.concurrent.futures;

public class AbstractResolvableFuture<V> {
    public V value;
    public Throwable failure;
    public boolean done;

    /**
     * Unlike the androidx future, completing runs no listeners.
     */
    public boolean j(V value) {
        if (done) return false;
        this.value = value;
        return done = true;
    }

    public boolean k(Throwable failure) {
        if (done) return false;
        this.failure = failure;
        return done = true;
    }
}
