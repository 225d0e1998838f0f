// Stand-in for Play services' IObjectWrapper: an object passed across the service boundary.
package com.google.android.gms.dynamic;

public interface IObjectWrapper {
}
