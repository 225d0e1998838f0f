/*
 * Forwards a billing result to the controller, then either posts each item of a non-empty list to
 * the controller's stateReporter or sets the controller to ERROR.
 */
package app.billing;

import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.a_2;

import java.util.ArrayList;

import state.BillingState;

/**
 * Receives the queried product details and posts each on the bus for the purchase screen.
 */
public final class PurchaseUpdateHandler implements ProductDetailsResponseListener {
    public final Object owner;

    public PurchaseUpdateHandler(Object o) {
        this.owner = o;
    }

    public void onPurchasesUpdated(a_2 billingResult, ArrayList purchases) {
        BillingController controller = (BillingController) owner;
        controller.handleResponse(billingResult);
        // A result whose a is 0 but whose list is empty still goes to ERROR, as does any nonzero
        // a.
        if (billingResult.a == 0 && !purchases.isEmpty()) {
            for (Object purchase : purchases) {
                controller.stateReporter.post((i.d_2) purchase);
            }
        } else {
            controller.setState(BillingState.ERROR);
        }
    }
}
