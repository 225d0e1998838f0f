/*
 * Two-object holder serving two callbacks, each casting the fields to its own types. As elevation
 * callback it reloads the track editor's elevation profile with a MarkerClickHandler for the
 * stored point; its other method passes both objects and the given activity to an SDK helper.
 */
package app.map.callback;

import android.app.Activity;

import com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity;

import app.data.ElevationFetcher;
import app.map.MarkerClickHandler;
import nz.co.lanmefen.topo.track.edit.TrackEditActivity;
import nz.co.lanmefen.topo.track.model.LatLngEle;

public final class RemovePointCompletion  implements ElevationFetcher.ElevationCallback, com.applovin.impl.d_2.b_2 {
    public final Object activity;
    public final Object point;
    @Override
    public final void onComplete() {
        TrackEditActivity activity1 = (TrackEditActivity) activity;
        activity1.loadElevationProfile(new MarkerClickHandler(activity1, (LatLngEle) point));
    }
    @Override
    public void a(Activity parent) {
        // Here the fields take other roles than in onComplete: point holds the SDK object.
        com.applovin.impl.sdk.k_2 sdk = (com.applovin.impl.sdk.k_2) point;
        com.applovin.impl.p_2.c((com.applovin.impl.m_2) activity, sdk, (MaxDebuggerAdUnitWaterfallsListActivity)parent);
    }

    public RemovePointCompletion(Object activity, Object point) {
        this.activity = activity;
        this.point = point;
    }
}
