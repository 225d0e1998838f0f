/*
 * Clears the controller's shared subscriptionActive flag, starts the subs and inapp purchase
 * queries with listeners sharing one latch, waits, and sets the controller to UNSUBSCRIBED if the
 * flag is still false; any taskId other than 0 does nothing.
 */
package app.billing;


import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import state.BillingState;

import store.PurchaseQuery;

// taskId 0 queries both purchase types and settles the subscription state
public final class DispatchTask implements Runnable {

    public final int taskId;
    public final Object target;

    public DispatchTask(Object obj, int id) {
        this.taskId = id;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                BillingController controller = (BillingController) this.target;
                // The count of 2 matches the two queries below, so await returns only once the
                // latch has been counted down twice.
                CountDownLatch latch = new CountDownLatch(2);
                AtomicBoolean checker = controller.subscriptionActive;
                // Cleared before either query starts, so a true value left from an earlier run
                // cannot skip the UNSUBSCRIBED step.
                checker.set(false);

                PurchaseQuery.Builder p1 = new PurchaseQuery.Builder();
                p1.productType = "subs";
                controller.billingClient.queryPurchases(new PurchaseQuery(p1), new SubsQueryListener(controller, latch));

                PurchaseQuery.Builder p2 = new PurchaseQuery.Builder();
                p2.productType = "inapp";
                controller.billingClient.queryPurchases(new PurchaseQuery(p2), new InappQueryListener(controller, latch));
                try {
                    latch.await();
                } catch (InterruptedException ex) {
                    ex.getMessage();
                }
                if (!checker.get()) {
                    controller.setState(BillingState.UNSUBSCRIBED);
                }
            }
            break;
        }
    }

}
