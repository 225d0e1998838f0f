/*
 * Loads a MaxAdView banner and, once a load succeeds, posts a DISPLAYED advertising event and
 * stops reloading. Any AdvertisingEvent delivered on the main thread retries the load with the
 * stored view. A load is only started when the shared SdkManager already holds an SDK
 * configuration. A RuntimeException thrown by loadAd is passed to the analytics reporter.
 */
package ads;

import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxAdView;
import app.events.EventBusHelper;

import app.map2.AnalyticsReporter;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import events.AdvertisingEvent;

public class BannerAd {
    public MaxAdView adView;
    public AnalyticsReporter adEvents;
    public EventBusHelper eventBus;
    public boolean loaded;
    public SdkManager sdkManager;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdvertisingEvent(AdvertisingEvent event) {
        // Once loaded is true, loadBanner does nothing, so events posted after a successful load
        // do not reload the view.
        if (adView != null) {
            loadBanner(adView);
        }
    }

    public void loadBanner(View view) {
        // Until a load succeeds, each call replaces the stored view and installs a fresh listener
        // on it.
        if (!loaded) {
            adView = (MaxAdView) view;
            adView.setListener(new EmptyAdViewListener() {
                @Override
                public final void onAdLoaded(MaxAd ad) {
                    loaded = true;

                    // Throws NullPointerException if eventBus is unset, before posting through the
                    // static helper.
                    BannerAd.this.eventBus.getClass();
                    EventBusHelper.post(AdvertisingEvent.DISPLAYED);
                }
            });

            // Load only once an SDK configuration is available.
            if (sdkManager.configuration != null) {
                try {
                    adView.loadAd();
                } catch (RuntimeException exception) {
                    // Report the caught exception.
                    adEvents.recordException(exception);
                }
            }
        }
    }
}
