/*
 * Runs one of several deferred actions on a stored payload, picked by an integer code, so one
 * Runnable class can be posted (for example through runOnUiThread) for different jobs. Code 0
 * shows the import progress UI of a MarkerListActivity, code 1 refreshes the recording
 * notification, and every other code casts the payload to its own type and passes it to a static
 * method of that type.
 */
package app.marker.ui;

import androidx.core.app.NotificationManagerCompat;

import app.recording.RecordingService;

import com.applovin.impl.d0_2;
import com.applovin.impl.y3;

import java.text.SimpleDateFormat;

public final class ActionRunnable2 implements Runnable {

    /**
     * Selects the branch in run(); the payload must have the type that branch casts to, or run()
     * throws ClassCastException.
     */
    public final int type;
    public final Object payload;

    public ActionRunnable2(final Object payload, final int type) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public void run() {
        Object data = this.payload;
        switch (this.type) {
            case 0:
                // MarkerListActivity.importMarkers
                MarkerListActivity act = (MarkerListActivity) data;
                act.notifier.showMessage(2131951977, act.rootView);
                act.progressBar.setVisibility(0);
                break;

            case 1:
                SimpleDateFormat dateFormatter = RecordingService.dateFormat;
                RecordingService svc = (RecordingService) data;
                svc.getClass();

                // Notification 2 is reposted only while the shared recording flag is set, so a run
                // after the flag clears posts nothing.
                if (!RecordingService.recording.get()) {
                    break;
                }

                NotificationManagerCompat nm = NotificationManagerCompat.from(svc);
                nm.notify(2, svc.buildNotification());
                break;

            case 2:
                d0_2 target = (d0_2) data;
                d0_2.j(target);
                break;

            case 3:
                com.applovin.impl.sdk.k_2 storage = (com.applovin.impl.sdk.k_2) data;
                com.applovin.impl.sdk.k_2.i(storage);
                break;

            case 4:
                com.applovin.impl.sdk.network.b_2 manager = (com.applovin.impl.sdk.network.b_2) data;
                com.applovin.impl.sdk.network.b_2.d(manager);
                break;

            default:
                y3 settings = (y3) data;
                y3.i(settings);
        }
    }
}
