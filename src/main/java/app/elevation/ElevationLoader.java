/*
 * Runnable that chooses its action by kind. Kind 0 reads the TrackInfoActivity_'s track segments,
 * fetches elevations for them and branches on the result's ordinal. On 1 it loads the track and
 * posts a dialog runnable to the UI thread. On 2 it shows a quota or invalid message, and on 3 an
 * unavailable message, and both reload the segments afterwards. Kinds 1, 2 and the default hand
 * the target to k_2.j, y3.q and MaxAdPlacer.c.
 */
package app.elevation;

import com.applovin.impl.y3;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;

import java.util.List;

import background.Analytics;
import app.event.ElevationLoadResult;
import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.track.info.TrackInfoActivity_;
import nz.co.lanmefen.topo.track.model.LatLngEle;

public final class ElevationLoader implements Runnable {
    public final int kind;
    public final Object target;

    public ElevationLoader(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                TrackInfoActivity_ activity = (TrackInfoActivity_) target;
                List<List<LatLngEle>> segments = activity.trackManager.readSegments(activity.trackFile);
                ElevationLoadResult result = activity.dataHelper.fetchElevations(segments);
                Analytics.cancelAll("elevation-track-info", true);
                // Ordinal 0 and any other value match no case, so no message is shown and the
                // segments are not reloaded.
                switch (result.ordinal()) {
                    case 1:
                        activity.loadTrack(segments);
                        activity.runOnUiThread(new TrackInfoDialogRunnable(activity, segments));
                        break;
                    case 2:
                        // When connected, the failure is reported as a quota problem; otherwise it
                        // is reported as invalid data.
                        if (activity.iconHelper.isConnected()) {
                            activity.recordingController.showMessage(R.string.elevation_data_failed_quota, activity.contentView);
                        } else {
                            activity.recordingController.showMessage(R.string.elevation_data_failed_invalid, activity.contentView);
                        }
                        activity.loadTrackSegments();
                        break;
                    case 3:
                        activity.recordingController.showMessage(R.string.elevation_data_unavailable, activity.contentView);
                        activity.loadTrackSegments();
                        break;
                }
                return;
            case 1:
                com.applovin.impl.sdk.k_2.j((com.applovin.impl.sdk.k_2) target);
                return;
            case 2:
                y3.q((y3) target);
                return;
            default:
                MaxAdPlacer.c((MaxAdPlacer) target);
                return;
        }
    }
}
