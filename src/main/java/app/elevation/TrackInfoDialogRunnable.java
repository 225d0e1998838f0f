/*
 * Shows a message through the activity's recording controller on its content view, passing fixed
 * resource ids, the value 3, and a TrackInfoClickListener built from the same activity and track
 * list.
 */
package app.elevation;

import java.util.List;

import nz.co.lanmefen.topo.track.info.TrackInfoActivity_;

public final class TrackInfoDialogRunnable implements Runnable {
	public final TrackInfoActivity_ activity;
	public final List tracks;

	public TrackInfoDialogRunnable(TrackInfoActivity_ trackInfoActivity_, List list) {
		this.activity = trackInfoActivity_;
		this.tracks = list;
	}

	@Override
	public final void run() {
		TrackInfoActivity_ trackInfoActivity_ = this.activity;
		trackInfoActivity_.recordingController.showMessage(trackInfoActivity_.contentView, 2131951982, 2131230997, 3, 2131952125, new TrackInfoClickListener(trackInfoActivity_, this.tracks));
	}
}
