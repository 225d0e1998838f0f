/*
 * Lazily built singleton that owns the billing client and serves as both its purchase listener and
 * its connection-state listener. getInstance builds it once with the application context, and init
 * fills the inherited fields and connects. Every reported disconnect schedules a reconnect on the
 * main thread with a doubling delay. The three status checks all answer from the same subscription
 * state.
 */
package app.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import app.events.EventBusHelper;

import java.util.ArrayList;
import java.util.Arrays;

import app.location.ActivityInjector;
import nz.co.lanmefen.topo.R;

/**
 * The app's one billing controller: it creates the billing client, connects, and reconnects with a
 * growing delay when the store drops the connection.
 */
public final class ConnectivityMonitor extends BillingController
        implements PurchasesUpdatedListener, BillingClientStateListener {
    public static ConnectivityMonitor instance;

    /**
     * A main-looper handler, so reconnects run on the UI thread whichever thread reported the
     * disconnect.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized ConnectivityMonitor getInstance(Context context) {
        if (instance == null) {
            // inject registers only with a non-null current injector, so clearing it keeps
            // anything built during init from joining a screen that is initialising; the previous
            // injector is put back afterwards.
            ActivityInjector previous = ActivityInjector.current;
            ActivityInjector.current = null;
            ConnectivityMonitor monitor = new ConnectivityMonitor();
            // instance is set before init, so a getInstance call made during init on the same
            // thread returns this object instead of building a second.
            instance = monitor;
            monitor.init(context.getApplicationContext());
            ActivityInjector.current = previous;
        }
        return instance;
    }

    private void init(Context appContext) {
        context = appContext;
        stateReporter = EventBusHelper.getInstance(appContext);
        securityConfig = new SecurityConfig();
        subscriptionIds = new ArrayList<>(Arrays.asList(appContext.getResources().getStringArray(R.array.billing_subscription_ids)));
        inAppIds = new ArrayList<>(Arrays.asList(appContext.getResources().getStringArray(R.array.billing_inapp_ids)));
        billingClient = new i.a_2(appContext, this);
        // Connecting comes last, so every field is filled in before any callback can arrive.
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
        // The reconnect just posted uses the old delay; each disconnect then doubles it up to 15
        // min (900000 ms), so 60000 becomes 120000, then 240000, and so on.
        retryDelayMs = Math.min(retryDelayMs * 2, 15L * 60L * 1000L);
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
