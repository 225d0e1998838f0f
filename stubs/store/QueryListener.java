// Stand-in for Play Billing's PurchasesResponseListener.
package store;

import com.android.billingclient.api.a_2;

import java.util.List;

public interface QueryListener {
    void onProductsQueried(a_2 result, List purchases);
}
