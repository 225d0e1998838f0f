// Stand-in for Play Billing's product details timeout: the listener gets a timeout and no details.
package i;

import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.b_2;

import java.util.ArrayList;

public final class j_2 implements Runnable {
    public final a_2 client;
    public final ProductDetailsResponseListener listener;

    public j_2(a_2 client, ProductDetailsResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onPurchasesUpdated(b_2.k, new ArrayList());
    }
}
