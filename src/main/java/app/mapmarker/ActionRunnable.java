package app.mapmarker;

import com.applovin.impl.s1_2;
import com.applovin.impl.y3;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

/**
 * Runs the action chosen by the int. Action 0 needs a TrackMapView target, and any value other
 * than 0 to 2 takes the default branch.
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
			case 1:
				s1_2.F((s1_2) this.target);
				break;
			case 2:
				y3.o((y3) this.target);
				break;
			default:
				MaxNativeAdView.c((MaxNativeAdView) this.target);
		}
	}

}
