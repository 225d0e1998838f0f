// Stand-in for a Play Core internal (a dependency provider): gives an instance.
package app.provider;

public interface Provider<T> {
    T get();
}
