/*
 * On click, wraps the captured TrackInfoActivity_ and track list in a DispatchRunnable2 with mode
 * 1 and passes it to background.Analytics.execute; TrackInfoDialogRunnable attaches this listener
 * as its message action.
 */
package app.elevation;

import android.view.View;

import java.util.List;

import app.map.callback.DispatchRunnable2;

import nz.co.lanmefen.topo.track.info.TrackInfoActivity_;

public final class TrackInfoClickListener implements View.OnClickListener {
	public final TrackInfoActivity_ activity;
	public final List tracks;

	public TrackInfoClickListener(TrackInfoActivity_ trackInfoActivity_, List list) {
		this.activity = trackInfoActivity_;
		this.tracks = list;
	}

	@Override
	public final void onClick(View view) {
		TrackInfoActivity_ trackInfoActivity_ = this.activity;
		background.Analytics.execute(new DispatchRunnable2(1, trackInfoActivity_, this.tracks));
	}
}
