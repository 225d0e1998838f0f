/*
 * A Runnable that, when run, calls the static EditTrackActivity_.onMapReady with the held activity
 * and map, so that step can be handed to anything that executes runnables.
 */
package app.map.callback;

import com.google.android.gms.maps.GoogleMap;

import nz.co.lanmefen.topo.track.edit.EditTrackActivity_;

public final class MapRunnable implements Runnable {
    public final EditTrackActivity_ activity;
    public final GoogleMap map;

    public MapRunnable(EditTrackActivity_ activity, GoogleMap map) {
        super();
        this.activity = activity;
        this.map = map;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        EditTrackActivity_.onMapReady(this.activity, this.map);
    }
}
