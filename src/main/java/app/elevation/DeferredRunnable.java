/*
 * Holds a mode number and two untyped arguments, and when run dispatches on the mode, casting both
 * arguments to the types that branch needs. Mode 0 loads a track into an ElevationActivity and
 * then posts a UI step. Modes 1 to 3 and every other value hand both arguments to a static method
 * of another class.
 */
package app.elevation;

import android.content.Context;

import com.applovin.impl.h2_2;
import com.applovin.impl.t2_2;
import com.applovin.impl.t7;
import com.applovin.sdk.AppLovinSdk;

import java.util.List;

import app.ui.UiRunnable;

public final class DeferredRunnable implements Runnable {
	public final int mode;
	public final Object fragment;
	public final Object map;

	public DeferredRunnable(int mode, Object fragment, Object map) {
		this.mode = mode;
		this.fragment = fragment;
		this.map = map;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0:
				ElevationActivity elevationActivity = (ElevationActivity) fragment;
				// The UI runnable is posted only after loadTrack returns, so it runs after the
				// load.
				elevationActivity.loadTrack((List) map);
				elevationActivity.runOnUiThread(new UiRunnable(elevationActivity, 1));
				return;
			case 1:
				h2_2.a((h2_2) fragment, (Context) map);
				return;
			case 2:
				com.applovin.impl.mediation.b_2.a((com.applovin.impl.mediation.b_2) fragment, (t2_2) map);
				return;
			case 3:
				com.applovin.impl.sdk.k_2.a((com.applovin.impl.sdk.k_2) fragment, (AppLovinSdk.SdkInitializationListener) map);
				return;
			// Any mode other than 0 to 3, negatives included, falls through to this branch.
			default:
				com.applovin.impl.t7.a((t7) fragment, (java.lang.ref.WeakReference) map);
				return;
		}
	}
}
