// Stand-in for Play Billing's AcknowledgePurchaseResponseListener.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    /**
     * Play Billing names this method onAcknowledgePurchaseResponse; this stub's name differs.
     */
    void onAcknowledged(a_2 result);
}
