/*
 * Callback for the subs purchase query started by DispatchTask; it makes the same two controller
 * calls as the inapp listener, handleResponse first and then onPurchasesVerified with the shared
 * latch.
 */
package app.billing;

import com.android.billingclient.api.a_2;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import store.QueryListener;

public final class SubsQueryListener implements QueryListener {

    public final BillingController owner;
    public final CountDownLatch latch;

    public SubsQueryListener(BillingController obj, CountDownLatch cnt) {
        this.owner = obj;
        this.latch = cnt;
    }

    @Override
    public final void onProductsQueried(a_2 res, List list) {
        owner.handleResponse(res);
        owner.onPurchasesVerified(latch, res, list);
    }

}
