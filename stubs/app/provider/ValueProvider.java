// Stand-in for a datatransport internal (Provider): gives an instance.
package app.provider;

public interface ValueProvider<T> {
    T get();
}
