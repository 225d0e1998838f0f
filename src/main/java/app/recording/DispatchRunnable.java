/*
 * Runs one of five actions on target, chosen by type; target must be of the class that case casts
 * to, or run throws ClassCastException. Type 0 takes a RecordingService out of the foreground,
 * which removes its notification, and then stops it. Types 1 to 3, and every other value through
 * the default case, pass target to a static method of the class it is cast to.
 */
package app.recording;

import android.app.Service;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.s3;
import com.applovin.impl.sdk.k_2;
import com.applovin.impl.v1_2;

public final class DispatchRunnable implements Runnable {

    public final int type;
    public final Object target;

    public DispatchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                {
                    Service service = (RecordingService) this.target;
                    service.stopForeground(true);
                    service.stopSelf();
                    return;
                }
            case 1:
                MaxAdViewImpl.k((MaxAdViewImpl) this.target);
                return;
            case 2:
                s3.e((s3) this.target);
                return;
            case 3:
                k_2.k((k_2) this.target);
                return;
            default:
                v1_2.D((v1_2) this.target);
                return;
        }
    }
}
