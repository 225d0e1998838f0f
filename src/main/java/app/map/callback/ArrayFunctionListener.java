/*
 * Serves two unrelated callback roles over one untyped target, and each role casts that target to
 * the type it needs. As a Function it casts the target and the JSON array argument and hands both
 * to a static method on the type the target is cast to. As a CompletionListener it treats the
 * target as a TrackEditActivity and asks its map fragment for the map.
 */
package app.map.callback;

import androidx.arch.core.util.Function;

import org.json.JSONArray;

import nz.co.lanmefen.topo.track.edit.TrackEditActivity;

public final class ArrayFunctionListener implements TrackEditActivity.CompletionListener, Function {
    public final Object target;

    public ArrayFunctionListener(Object target) {
        super();
        this.target = target;
    }

    @Override  // androidx.arch.core.util.Function
    public Object apply(Object jsonArray) {
        return com.applovin.impl.sdk.ad.b_2.B((com.applovin.impl.sdk.ad.b_2) this.target, (JSONArray) jsonArray);
    }

    @Override  // nz.co.lanmefen.topo.track.edit.TrackEditActivity$CompletionListener
    public void onComplete() {
        // Throws ClassCastException if this instance was built around a target of the other kind.
        TrackEditActivity editor = (TrackEditActivity) this.target;
        editor.mapFragment.getMapAsync(new MapReadyDispatcher(editor, 0));
    }
}
