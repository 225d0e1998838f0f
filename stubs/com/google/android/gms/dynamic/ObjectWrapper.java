// Stand-in for Play services' ObjectWrapper: wraps and unwraps one object.
package com.google.android.gms.dynamic;

public final class ObjectWrapper<T> implements IObjectWrapper {
    private final T wrapped;

    private ObjectWrapper(T wrapped) { this.wrapped = wrapped; }

    public static <T> IObjectWrapper wrap(T object) { return new ObjectWrapper<>(object); }

    @SuppressWarnings("unchecked")
    public static <T> T unwrap(IObjectWrapper wrapper) {
        if (wrapper instanceof ObjectWrapper) return ((ObjectWrapper<T>) wrapper).wrapped;
        // Any other wrapper is rejected; Play services also unwraps a binder wrapper by reading
        // its one declared field.
        throw new IllegalArgumentException("Not an ObjectWrapper: " + wrapper);
    }
}
