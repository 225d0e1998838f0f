/*
 * Runnable that picks one of three actions by kind. Kind 0 reverses the TrackInfoActivity_'s track
 * file through its track manager, then reloads the track segments so they reflect the reversed
 * file. Kind 1 passes the target to s1_2.D, and any other kind passes it to y3.s.
 */
package app.elevation;

import com.applovin.impl.s1_2;
import com.applovin.impl.y3;

import nz.co.lanmefen.topo.track.info.TrackInfoActivity_;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                TrackInfoActivity_ activity = (TrackInfoActivity_) target;
                activity.trackManager.reverseTrack(activity.trackFile);
                activity.loadTrackSegments();
                return;
            case 1:
                s1_2.D((s1_2) target);
                return;
            default:
                y3.s((y3) target);
                return;
        }
    }
}
