/*
 * Click handler that records user consent as granted in AppLovin's privacy settings, using the
 * manager's context, and then dismisses the dialog it was given.
 */
package ads;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.applovin.sdk.AppLovinPrivacySettings;

public final class ConsentDialogListener
        implements View.OnClickListener {
    public final SdkManager manager;
    public final AlertDialog dialog;

    public ConsentDialogListener(SdkManager manager, AlertDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Consent is set to true whichever view was clicked.
        AppLovinPrivacySettings.setHasUserConsent(true, this.manager.context);
        this.dialog.dismiss();
    }
}
