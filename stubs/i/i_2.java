// Stand-in for Play Billing's product details request: details computed by the PlayStoreBilling stand-in.
package i;

import com.android.billingclient.api.PlayStoreBilling;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class i_2 implements Callable {
    public final a_2 client;
    public final f_2 params;
    public final ProductDetailsResponseListener listener;

    public i_2(a_2 client, f_2 params, ProductDetailsResponseListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Object call() throws Exception {
        // Always reports code 0 with details built locally by PlayStoreBilling; Play Billing asks
        // the Play Store and can report a failure.
        ArrayList details = new ArrayList();
        for (Object o : params.a) {
            f_2.b_2 product = (f_2.b_2) o;
            details.add(new d_2(PlayStoreBilling.productDetails(product.a, product.b).toString()));
        }
        listener.onPurchasesUpdated(new com.android.billingclient.api.a_2(0, ""), details);
        return null;
    }
}
