/*
 * Runnable that picks one of three actions by kind. Kind 0 shows the elevation-data-failed message
 * on a TrackInfoActivity_, with an action whose SwitchClickListener receives the List in arg. Kind
 * 1 applies a ChartStyler's style to a PlotSeries, and any other kind hands target and a String
 * arg to s3.f. Target and arg are cast to the types each kind expects, so a mismatched pair throws
 * ClassCastException.
 */
package app.elevation;

import com.applovin.impl.s3;

import java.util.List;

import app.chart.ChartStyler;
import app.chart.data.PlotSeries;
import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.track.info.TrackInfoActivity_;

public final class ChartActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public ChartActionRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                TrackInfoActivity_ activity = (TrackInfoActivity_) target;
                activity.recordingController.showMessage(activity.contentView, R.string.elevation_data_failed, R.drawable.ic_warning_24dp, 3, R.string.show_elevation_chart, new SwitchClickListener(0, activity, (List) arg));
                return;
            case 1:
                ((ChartStyler) target).applyStyle((PlotSeries) arg);
                return;
            default:
                s3.f((s3) target, (String) arg);
                return;
        }
    }
}
