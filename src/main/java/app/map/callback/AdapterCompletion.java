/*
 * Wraps one owner object and serves three callback interfaces, each casting owner to its own type:
 * elevation completion reloads the track editor's elevation profile with no listener, execute
 * stops a shutdown task's worker, and initialization completion forwards to an SDK helper.
 */
package app.map.callback;

import com.applovin.impl.g4;
import com.applovin.mediation.adapter.MaxAdapter;

import app.data.ElevationFetcher;
import app.sync.TaskGuard;
import app.upload.ShutdownTask;
import nz.co.lanmefen.topo.track.edit.TrackEditActivity;

public final class AdapterCompletion implements ElevationFetcher.ElevationCallback, MaxAdapter.OnCompletionListener,  TaskGuard.TaskCallback {
    /**
     * Set once in the constructor; its runtime type decides which interface method can be called
     * without a ClassCastException.
     */
    public final Object owner;
    @Override
    public final void onComplete() {
        ((TrackEditActivity)owner).loadElevationProfile(null);
    }
    @Override
    public Object execute() {
        ShutdownTask task = (ShutdownTask) owner;
        task.worker.stop();
        return null;
    }
    @Override
    public void onCompletion(MaxAdapter.InitializationStatus status, String errorMessage) {
        com.applovin.impl.mediation.f_2.b((g4)owner, status, errorMessage);
    }

    public AdapterCompletion(Object owner) {
        this.owner = owner;
    }
}
