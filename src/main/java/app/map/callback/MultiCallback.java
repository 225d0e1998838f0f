package app.map.callback;

import androidx.arch.core.util.Function;

import com.applovin.impl.v4;
import com.google.android.gms.maps.GoogleMap;

import app.map3.MapActivity;
import app.sync.TaskGuard;
import app.transport.TransportContext;
import app.upload.ScheduleTask;
import nz.co.lanmefen.topo.track.edit.TrackEditActivity;

/**
 * One object serving several callback interfaces. Each method casts target to the type its
 * interface needs, so an instance works only through the interface matching the object it was
 * built with.
 */
public final class MultiCallback implements  TrackEditActivity.CompletionListener, Function,
        GoogleMap.OnCameraMoveStartedListener, TaskGuard.TaskCallback {
    public final Object target;
    @Override
    public void onCameraMoveStarted(int reason) {
        MapActivity activity = (MapActivity) target;
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            // the user moved the map with a gesture
            activity.userGesture = true;
            activity.cameraAnimating = false;
        }
    }

    public MultiCallback(Object data) {
        target = data;
    }
    @Override
    public void onComplete() {
        TrackEditActivity activity = (TrackEditActivity) target;
        // When the edit completes, the track lines are redrawn once the map is available
        // (dispatcher mode 0).
        activity.mapFragment.getMapAsync(new MapReadyDispatcher(activity, 0));
    }
    @Override
    public Object apply(Object arg0) {
         return com.applovin.impl.sdk.ad.b_2.z((AdCallback) target, (v4)arg0);
    }
    @Override
    public Object execute() {
        ScheduleTask task = (ScheduleTask) target;
        for (TransportContext e : task.transport.pendingEvents()) task.scheduler.schedule(e, 1);
        return null;
    }
}
