// Stand-in for Play Billing's BillingClient: connects to the PlayStoreBilling stand-in, runs its requests at once,
// and hands purchase updates broadcast by the purchase screen to the app's listener.
package i;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.PlayStoreBilling;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import store.PurchaseQuery;
import store.QueryListener;

public final class a_2 {
    public static final String PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";

    /** Library version. */
    public final String c = "6.0.1";
    /** The UI thread's handler. */
    public final Handler d = new Handler(Looper.getMainLooper());
    /** Where purchase updates go. */
    public final ListenerHolder e;
    public final Context f;
    public final r_2 g = new r_2();
    /** Features of the connected store: subscriptions, extra params, pending purchases, offer tokens, package names,
     *  multi-item purchases, product details, alternative billing. */
    public boolean j, l, m, n, o, p, q, u;
    private boolean ready;

    public a_2(Context context, PurchasesUpdatedListener listener) {
        f = context.getApplicationContext();
        e = new ListenerHolder(f, listener);
    }

    /** Whether the client is connected. */
    public boolean a() {
        return ready;
    }

    /**
     * Connects on the calling thread and calls the listener before returning, where Play Billing
     * binds the Play Store service and answers later.
     */
    public void startConnection(BillingClientStateListener listener) {
        int code = PlayStoreBilling.connect();
        ready = code == PlayStoreBilling.OK;
        j = l = m = n = o = p = q = ready;
        listener.onBillingSetupFinished(new com.android.billingclient.api.a_2(code, ""));
    }

    public Handler d() {
        return d;
    }

    /** Reports a failed purchase request to the purchases listener. */
    public void e(final com.android.billingclient.api.a_2 result) {
        d.post(new Runnable() {
            @Override
            public void run() {
                e.b.onPurchasesUpdated(result, null);
            }
        });
    }

    /** The result for a request that could not be scheduled. */
    public com.android.billingclient.api.a_2 f() {
        return ready ? b_2.k : b_2.j;
    }

    /** Runs the request at once; the store answers without delay, so the timeout never fires. */
    public Future g(Callable request, long timeoutMs, Runnable onTimeout, Handler handler) {
        // Runs the request on the calling thread and ignores timeoutMs, onTimeout and handler;
        // Play Billing runs it on its own executor and calls onTimeout if it overruns.
        FutureTask task = new FutureTask(request);
        task.run();
        return task;
    }

    /**
     * Calls the listener on the calling thread before returning, where Play Billing answers
     * asynchronously.
     */
    public void queryPurchases(PurchaseQuery query, QueryListener listener) {
        if (!ready) {
            listener.onProductsQueried(b_2.j, new ArrayList());
            return;
        }
        listener.onProductsQueried(new com.android.billingclient.api.a_2(0, ""), PlayStoreBilling.queryPurchases(query.productType));
    }

    /** Receives the purchase screen's result broadcast and hands it to the listener. */
    public static final class ListenerHolder extends BroadcastReceiver {
        public final PurchasesUpdatedListener b;

        ListenerHolder(Context context, PurchasesUpdatedListener listener) {
            b = listener;
            IntentFilter filter = new IntentFilter(PURCHASES_UPDATED);
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(this, filter);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            int code = intent.getIntExtra("RESPONSE_CODE", 6);
            List<Purchase> purchases = new ArrayList<>();
            ArrayList<String> data = intent.getStringArrayListExtra("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatures = intent.getStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST");
            for (int i = 0; data != null && signatures != null && i < data.size(); i++) {
                try {
                    purchases.add(new Purchase(data.get(i), signatures.get(i)));
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
            b.onPurchasesUpdated(new com.android.billingclient.api.a_2(code, intent.getStringExtra("DEBUG_MESSAGE")), purchases);
        }
    }
}
