// Stand-in for Google Maps' TileOverlayOptions: the provider, z-index, visibility and transparency of a tile overlay.
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {
    TileProvider tileProvider;
    float zIndex, transparency;
    boolean visible = true, fadeIn = true;

    public TileOverlayOptions tileProvider(TileProvider tileProvider) { this.tileProvider = tileProvider; return this; }
    public TileOverlayOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    public TileOverlayOptions visible(boolean visible) { this.visible = visible; return this; }
    public TileOverlayOptions fadeIn(boolean fadeIn) { this.fadeIn = fadeIn; return this; }
    public TileOverlayOptions transparency(float transparency) {
        if (transparency < 0f || transparency > 1f) throw new IllegalArgumentException("Transparency must be in the range [0..1]");
        this.transparency = transparency;
        return this;
    }
    public TileProvider getTileProvider() { return tileProvider; }
    public float getZIndex() { return zIndex; }
}
