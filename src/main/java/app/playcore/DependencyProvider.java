/*
 * A single factory method; ProviderHelper wraps one to cache its result.
 */
package app.playcore;

/**
 * Supplies one dependency of the update check.
 */
public interface DependencyProvider {
    Object provide();
}
