package app.mapmarker;

/**
 * Runs the action chosen by the int. Action 0 needs a TrackMapView target.
 */
public final class ActionRunnable implements Runnable {
	public final Object target;
	public final int action;

	public ActionRunnable(Object target, int action) {
		super();
		this.action = action;
		this.target = target;
	}

	@Override
	public void run() {
		switch(this.action) {
			case 0:
				TrackMapView mapView = ((TrackMapView) (this.target));
				mapView.chart.setNoDataText(mapView.getContext().getString(2131951996));
				mapView.chart.invalidate();
				break;
		}
	}

}
