/*
 * Runs one of four deferred actions picked by the type code: a message on the markers screen, a
 * message on the file browser screen, or one of two library calls on the target.
 */
package app.marker.ui;

import app.filepicker.FileBrowserActivity;

public final class StatusRunnable2 implements Runnable {

    public final int type;
    public final Object target;

    /**
     * Unlike the other runnables here, the target comes before the type code.
     */
    public StatusRunnable2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                MarkerListActivity activity = (MarkerListActivity) target;
                activity.notifier.showMessage(2131952025, activity.rootView);
                break;
            case 1:
                FileBrowserActivity activity2 = (FileBrowserActivity) target;
                activity2.snackbarHelper.showMessage(2131952285, activity2.rootView);
                break;
            case 2:
                com.applovin.impl.sdk.f_2.a((com.applovin.impl.sdk.f_2) target);
                break;
            default:

                com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl.w((com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl)target);
        }
    }
}
