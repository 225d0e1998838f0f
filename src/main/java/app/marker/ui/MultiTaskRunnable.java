/*
 * Runs one of six deferred actions picked by the type code. The first hides the markers screen's
 * progress bar and shows an error, and the second runs a task and then settles a future. The rest
 * pass the target and argument to library helpers.
 */
package app.marker.ui;

import app.util2.FutureRunner;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.concurrent.futures.AbstractResolvableFuture;

import com.applovin.impl.h2_2;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.p0_2;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.impl.t2_2;
import com.applovin.sdk.AppLovinAd;

/**
 * Simple wrapper around the listener task.
 */
public final class MultiTaskRunnable implements Runnable {

    public final int type;
    public final Object target;
    public final Object valueA;

    public MultiTaskRunnable(int type, Object target, Object valueA) {
        this.type = type;
        this.target = target;
        this.valueA = valueA;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                MarkerListActivity activity = (MarkerListActivity) target;

                // The progress bar is hidden first, whichever error is then shown.
                activity.progressBar.setVisibility(View.GONE);

                // A null message, or one without the "[connection_failure]" marker, falls back to
                // the general error resource.
                if (((String) valueA) != null && ((String) valueA).contains("[connection_failure]")) {
                    activity.notifier.showError(2131951794, activity.rootView);
                } else {
                    activity.notifier.showError(2131951792, activity.rootView);
                }
                break;
            case 1:
                Runnable mTarget = (Runnable) target;
                AbstractResolvableFuture mFuture = ((FutureRunner.Completer) valueA).outer;

                // j receives null after the task returns normally, and k receives the exception if
                // the task throws; only Exception is caught, so an Error thrown by the task
                // escapes without either call.
                try {
                    mTarget.run();

                    mFuture.j(null);
                } catch (Exception e) {
                    mFuture.k(e);
                }

                break;
            case 2:
                h2_2.d((h2_2) target, (AppLovinAd) valueA);
                break;
            case 3:
                MaxFullscreenAdImpl.b_2.f((MaxFullscreenAdImpl.b_2) target, (t2_2) valueA);
                break;
            case 4:
                p0_2.a((p0_2) target, (Activity) valueA);
                break;
            default:
                ImageView mImageView = (ImageView) target;

                ImageViewUtils.c((Uri) valueA, mImageView);
        }
    }
}
