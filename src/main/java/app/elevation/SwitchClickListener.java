/*
 * Click listener whose mode picks one of two actions on its untyped arguments. Mode 0 passes a
 * TrackActionRunnable for a TrackInfoActivity_ and a track list to background.Analytics.execute.
 * Any other mode records that the user has not given consent in AppLovin's privacy settings, then
 * dismisses the dialog it was given.
 */
package app.elevation;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.applovin.sdk.AppLovinPrivacySettings;

import java.util.List;

import nz.co.lanmefen.topo.track.info.TrackInfoActivity_;

public final class SwitchClickListener implements View.OnClickListener {
	public final int mode;
	public final Object fragment;
	public final Object map;

	public SwitchClickListener(int mode, Object fragment, Object map) {
		this.mode = mode;
		this.fragment = fragment;
		this.map = map;
	}

	@Override
	public final void onClick(View view) {
		switch (mode) {
			case 0:
				TrackInfoActivity_ trackInfoActivity_ = (TrackInfoActivity_) fragment;
				background.Analytics.execute(new TrackActionRunnable(0, trackInfoActivity_, (List) map));
				break;
			default:
				// Consent is stored before the dialog closes, using the context held by
				// SdkManager.
				AppLovinPrivacySettings.setHasUserConsent(false, ((ads.SdkManager) fragment).context);
				((AlertDialog) map).dismiss();
				break;
		}
	}
}
