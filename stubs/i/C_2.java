// Stand-in for Play Billing's acknowledge request: the store accepts any purchase token.
package i;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;

import java.util.concurrent.Callable;

public final class C_2 implements Callable {
    public final a_2 client;
    public final G0.e params;
    public final AcknowledgePurchaseResponseListener listener;

    public C_2(a_2 client, G0.e params, AcknowledgePurchaseResponseListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Object call() {
        // Always reports code 0; Play Billing reports the Play Store's answer.
        listener.onAcknowledged(new com.android.billingclient.api.a_2(0, ""));
        return null;
    }
}
