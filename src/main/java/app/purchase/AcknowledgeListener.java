package app.purchase;

import app.billing.BillingController;

/**
 * Receives the answer to a purchase acknowledgement.
 */
public final class AcknowledgeListener {
    public final BillingController controller;

    public AcknowledgeListener(BillingController controller) {
        this.controller = controller;
    }

    public void onAcknowledged(com.android.billingclient.api.a_2 result) {
        controller.handleResponse(result);
    }
}
