/*
 * Banner that requires loadBanner and destroy to run on the UI thread, and throws
 * IllegalStateException otherwise. Through create, it shares the SdkManager, event bus helper and
 * analytics reporter, and it is registered for events so that later AdvertisingEvents retry the
 * load. destroy releases the current view and clears it, so events received afterwards do not
 * reload.
 */
package ads;

import android.os.Looper;
import android.view.View;

import com.applovin.mediation.ads.MaxAdView;
import app.events.EventBusHelper;

import background.Analytics;

import app.map2.AnalyticsReporter;

import app.map3.BaseActivity;

import java.util.concurrent.ScheduledExecutorService;

public final class MainThreadBannerAd
        extends BannerAd {
    /**
     * Connects the shared SdkManager and the reporters, then passes the new ad to EventBusHelper.c before
     * returning it.
     */
    public static MainThreadBannerAd create(BaseActivity activity) {
        MainThreadBannerAd ad = new MainThreadBannerAd();
        ad.sdkManager = SdkManager.getInstance(activity);
        ad.eventBus = EventBusHelper.getInstance(activity);
        ad.adEvents = AnalyticsReporter.getInstance(activity);

        ad.eventBus.getClass();
        EventBusHelper.register(ad);

        return ad;
    }

    @Override
    public final void loadBanner(View view) {
        ScheduledExecutorService executor = Analytics.executor;
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Method invocation is expected from the UI thread");
        }
        // The thread check runs before any state changes, so a call from the wrong thread leaves
        // the ad untouched.
        super.loadBanner(view);
    }

    public final void destroy() {
        ScheduledExecutorService executor = Analytics.executor;
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Method invocation is expected from the UI thread");
        }

        // loaded is not reset, so after a successful load a later loadBanner call still does
        // nothing.
        MaxAdView currentView = adView;
        if (currentView != null) {
            currentView.destroy();
            adView = null;
        }
    }
}
