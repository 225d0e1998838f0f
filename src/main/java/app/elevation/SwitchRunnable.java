/*
 * Runnable with three actions chosen by the mode. Mode 0 clears an ElevationActivity's status text
 * when the highlighted entry has no marker, then resets its active flag. Mode 1 forwards to a
 * static method, and any other mode shows the soft keyboard for the given view.
 */
package app.elevation;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

public final class SwitchRunnable implements Runnable {
	public final int mode;
	public final Object target;

	public SwitchRunnable(Object target, int mode) {
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0:
				ElevationActivity elevationActivity = (ElevationActivity) target;
				if (elevationActivity.markerEntries.get(elevationActivity.highlightEntry) == null) {
					elevationActivity.statusText.setText(null);
				}
				// The flag is reset even when the text is kept, so active is always false after
				// mode 0 runs.
				elevationActivity.active.set(false);
				break;
			case 1:
				com.applovin.impl.adview.a_2.l((com.applovin.impl.adview.a_2) target);
				break;
			default:
				View view = (View) target;
				// Flag 1 is InputMethodManager.SHOW_IMPLICIT.
				ContextCompat.getSystemService(view.getContext(), InputMethodManager.class).showSoftInput(view, 1);
				break;
		}
	}
}
