// Stand-in for Firebase's Deferred as the crash component uses it: told when the component is ready.
package app.deferred;

public interface DeferredValue<T> {
    interface ReadyListener<T> {
        void onComponentReady(ValueSource<T> component);
    }
}
