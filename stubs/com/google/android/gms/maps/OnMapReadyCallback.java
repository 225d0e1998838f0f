// Stand-in for Google Maps' OnMapReadyCallback: told the GoogleMap once the map fragment's view exists.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
