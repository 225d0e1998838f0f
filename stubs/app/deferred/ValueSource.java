// Stand-in for Firebase's Provider as the crash component hands it on: gives the component.
package app.deferred;

public interface ValueSource<T> {
    T get();
}
