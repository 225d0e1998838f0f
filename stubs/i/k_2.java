// Stand-in for Play Billing's buy-intent request (with extra params): the store's answer is OK with a buy intent
// that opens the purchase screen for the product.
package i;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class k_2 implements Callable<Bundle> {
    public final a_2 client;
    public final int mode;
    public final String productId;
    public final String productType;
    public final b_2 params;
    public final Bundle extraParams;

    public k_2(a_2 client, int mode, String productId, String productType, b_2 params, Bundle extraParams) {
        this.client = client;
        this.mode = mode;
        this.productId = productId;
        this.productType = productType;
        this.params = params;
        this.extraParams = extraParams;
    }

    @Override
    public Bundle call() {
        // Ignores mode, params and extraParams, which Play Billing sends to the Play Store.
        return B_2.buyIntent(client, productId, productType);
    }
}
