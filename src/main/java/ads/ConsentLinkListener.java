/*
 * Opens a web link on click: the address is read from a string resource through the SDK manager's
 * context and handed to any app that views URLs, started from the given activity.
 */
package ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The link in the ad-consent dialog: opens the ad partner's privacy policy in a browser. The
 * dialog stays open, so the user still answers it afterwards.
 */
public final class ConsentLinkListener implements View.OnClickListener {
    public final SdkManager manager;
    public final Activity activity;

    public ConsentLinkListener(SdkManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // ACTION_VIEW with a parsed URI lets the system pick the app; manager.context is used only
        // to resolve the string.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(manager.context.getString(nz.co.lanmefen.topo.R.string.ad_privacy_policy_url)));
        // startActivity throws when no app handles the intent, so the click then does nothing.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No browser: the dialog stays as it is.
        }
    }
}
