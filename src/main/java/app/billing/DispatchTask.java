package app.billing;

import com.applovin.impl.c2_2;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.z0_2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import state.BillingState;

import store.PurchaseQuery;

// taskId selects which action runs on the target
public final class DispatchTask implements Runnable {

    public final int taskId;
    public final Object target;

    public DispatchTask(Object obj, int id) {
        this.taskId = id;
        this.target = obj;
    }

    @Override
    public final void run() {
        // Each id expects a different target type; a mismatched target throws ClassCastException.
        switch (taskId) {
            case 0: {
                BillingController controller = (BillingController) this.target;
                // The count of 2 matches the two queries below; a change in the number of queries
                // needs a matching count.
                CountDownLatch latch = new CountDownLatch(2);
                AtomicBoolean checker = controller.subscriptionActive;
                // Cleared before querying, so a flag still false after both queries leads to
                // UNSUBSCRIBED.
                checker.set(false);

                PurchaseQuery.Builder p1 = new PurchaseQuery.Builder();
                p1.productType = "subs";
                controller.billingClient.queryPurchases(new PurchaseQuery(p1), new SubsQueryListener(controller, latch));

                PurchaseQuery.Builder p2 = new PurchaseQuery.Builder();
                p2.productType = "inapp";
                controller.billingClient.queryPurchases(new PurchaseQuery(p2), new InappQueryListener(controller, latch));
                try {
                    // Blocks the running thread until both queries have reported.
                    latch.await();
                } catch (InterruptedException ex) {
                    // An interrupt ends the wait early, and the flag is then read with whatever
                    // has been reported so far.
                    ex.getMessage();
                }
                if (!checker.get()) {
                    controller.setState(BillingState.UNSUBSCRIBED);
                }
            }
            break;
            case 1:
                c2_2 ad = (c2_2) this.target;
                c2_2.c(ad);
                break;

            case 2:
                MaxFullscreenAdImpl.b_2 ad2 = (MaxFullscreenAdImpl.b_2) this.target;
                MaxFullscreenAdImpl.b_2.d(ad2);
                break;

            case 3:
                com.applovin.impl.sdk.d_2 ad3 = (com.applovin.impl.sdk.d_2) this.target;
                com.applovin.impl.sdk.d_2.c(ad3);
                break;

            // Any id other than 0 to 3 ends up here.
            default:
                z0_2 ad4 = (z0_2) this.target;
                z0_2.f(ad4);
        }
    }

}
