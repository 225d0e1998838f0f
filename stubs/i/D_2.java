// Stand-in for Play Billing's acknowledge timeout.
package i;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.b_2;

public final class D_2 implements Runnable {
    public final a_2 client;
    public final AcknowledgePurchaseResponseListener listener;

    public D_2(a_2 client, AcknowledgePurchaseResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onAcknowledged(b_2.k);
    }
}
