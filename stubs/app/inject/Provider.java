// Stand-in for Firebase's Provider: gives an instance.
package app.inject;

public interface Provider<T> {
    T get();
}
