/*
 * Passes the billing library's acknowledgement callback to BillingController: onAcknowledged hands
 * the a_2 result to handleResponse unchanged and keeps no state.
 */
package app.purchase;

import app.billing.BillingController;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;

/**
 * Receives the answer to a purchase acknowledgement.
 */
public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public final BillingController controller;

    public AcknowledgeListener(BillingController controller) {
        this.controller = controller;
    }

    @Override
    public void onAcknowledged(com.android.billingclient.api.a_2 result) {
        controller.handleResponse(result);
    }
}
