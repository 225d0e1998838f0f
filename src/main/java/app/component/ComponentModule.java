/*
 * Immutable wrapper around one untyped reference, set once in the constructor.
 */
package app.component;

/**
 * Holds the update check's module (its context).
 */
public final class ComponentModule {
    public final Object locationCall;

    public ComponentModule(Object locationCall) {
        this.locationCall = locationCall;
    }
}
