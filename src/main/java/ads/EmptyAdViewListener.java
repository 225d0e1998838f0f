/*
 * Base banner listener whose implemented callbacks are all final and have no effect, so subclasses
 * such as the one in BannerAd only supply onAdLoaded.
 */
package ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import java.util.Objects;

public abstract class EmptyAdViewListener
        implements MaxAdViewAdListener {
    @Override
    public final void onAdClicked(MaxAd ad) {
    }

    @Override
    public final void onAdCollapsed(MaxAd ad) {
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // The error's string form is computed and not kept, so a failed display changes no state.
        Objects.toString(error);
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public final void onAdExpanded(MaxAd ad) {
    }

    @Override
    public final void onAdHidden(MaxAd ad) {
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        Objects.toString(error);
    }
}
