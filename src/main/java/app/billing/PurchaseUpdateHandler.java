package app.billing;

import androidx.arch.core.util.Function;

import com.android.billingclient.api.a_2;
import com.applovin.impl.v4;

import java.util.ArrayList;

import nz.co.lanmefen.topo.track.edit.TrackEditActivity;

import state.BillingState;

import store.ProductDetails;

// the owner's type depends on which of the callbacks this instance serves
public final class PurchaseUpdateHandler implements TrackEditActivity.CompletionListener, Function {
    /**
     * Each method casts the owner to a different type, so calling a method that does not match the
     * owner throws ClassCastException.
     */
    public final Object owner;

    public PurchaseUpdateHandler(Object o) {
        this.owner = o;
    }

    public void onPurchasesUpdated(a_2 billingResult, ArrayList purchases) {
        BillingController controller = (BillingController) owner;
        // Runs before the result check, so failed updates are handled too.
        controller.handleResponse(billingResult);
        // A zero code with no purchases is treated the same as a failed result.
        if (billingResult.a == 0 && !purchases.isEmpty()) {
            for (Object purchase : purchases) {
                controller.stateReporter.b((ProductDetails) purchase);
            }
        } else {
            controller.setState(BillingState.ERROR);
        }
    }

    @Override
    public Object apply(Object o) {
        com.applovin.impl.sdk.ad.b_2 ad = (com.applovin.impl.sdk.ad.b_2) owner;
        return com.applovin.impl.sdk.ad.b_2.E(ad, (v4) o);
    }

    @Override
    public void onComplete() {
        TrackEditActivity activity = (TrackEditActivity) owner;
        activity.focusOnElevation(activity.startEle, false);
    }

}
