// Stand-in for Play Billing's buy-intent request: the store's answer is OK with a buy intent that opens the
// purchase screen for the product.
package i;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.ProxyBillingActivity;

import java.util.concurrent.Callable;

public final class B_2 implements Callable<Bundle> {
    public final a_2 client;
    public final String productId;
    public final String productType;

    public B_2(a_2 client, String productId, String productType) {
        this.client = client;
        this.productId = productId;
        this.productType = productType;
    }

    @Override
    public Bundle call() {
        return buyIntent(client, productId, productType);
    }

    static Bundle buyIntent(a_2 client, String productId, String productType) {
        Intent screen = new Intent(client.f, ProxyBillingActivity.class)
                .putExtra("productId", productId).putExtra("productType", productType);
        Bundle answer = new Bundle();
        // Always answers 0 (OK) with a PendingIntent built here, while Play Billing asks the Play
        // Store's billing service, whose answer can carry an error code.
        answer.putInt("RESPONSE_CODE", 0);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(client.f, 0, screen,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return answer;
    }
}
