package app.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.measurement.internal.s_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.location.ActivityInjector;
import nz.co.lanmefen.topo.R;

/**
 * The app's one billing controller: it creates the billing client, connects, and reconnects with a
 * growing delay when the store drops the connection.
 */
public final class ConnectivityMonitor extends BillingController
        implements PurchasesUpdatedListener, BillingClientStateListener {
    public static ConnectivityMonitor instance;

    public List<String> subscriptionIds;
    public List<String> inAppIds;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized ConnectivityMonitor getInstance(Context context) {
        if (instance == null) {
            ActivityInjector previous = ActivityInjector.current;
            ActivityInjector.current = null;
            ConnectivityMonitor monitor = new ConnectivityMonitor();
            instance = monitor;
            monitor.init(context.getApplicationContext());
            ActivityInjector.current = previous;
        }
        return instance;
    }

    private void init(Context appContext) {
        context = appContext;
        stateReporter = s_2.a(appContext);
        subscriptionIds = Arrays.asList(appContext.getResources().getStringArray(R.array.billing_subscription_ids));
        inAppIds = Arrays.asList(appContext.getResources().getStringArray(R.array.billing_inapp_ids));
        ArrayList<String> ids = new ArrayList<>(subscriptionIds);
        ids.addAll(inAppIds);
        productIds = ids.toArray(new String[0]);
        billingClient = new i.a_2(appContext, this);
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingServiceDisconnected() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                billingClient.startConnection(ConnectivityMonitor.this);
            }
        }, retryDelayMs);
        retryDelayMs = Math.min(retryDelayMs * 2, 15L * 60L * 1000L);
    }

    public void queryProducts(String productType, List<String> ids) {
        queryProductDetailsAsync(productType, new ArrayList(ids));
    }

    public void launchPurchase(android.app.Activity activity, i.d_2 productDetails) {
        launchBillingFlow(activity, productDetails);
    }

    /** Subscribed: no ads. */
    public boolean isConnected() {
        return isSubscribed();
    }

    public boolean isAdFree() {
        return isSubscribed();
    }

    public boolean isPremium() {
        return isSubscribed();
    }
}
