/*
 * Robolectric tests of ConnectivityMonitor's settled billing state. Each test builds the singleton
 * fresh against PlayStoreBilling's test purchase list, waits for the state that the query after
 * connecting settles, and then checks the subscription flags. setUp and tearDown both clear the
 * singleton and the purchases, so no state carries from one test to the next.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.android.billingclient.api.PlayStoreBilling;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import state.BillingState;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityMonitorTest {

    @Before
    public void setUp() {
        ConnectivityMonitor.instance = null;
        PlayStoreBilling.clearPurchasesForTest();
    }

    @After
    public void tearDown() {
        ConnectivityMonitor.instance = null;
        PlayStoreBilling.clearPurchasesForTest();
    }

    /**
     * Polls up to 100 times at 20 ms, about two seconds, and idles the main looper each round so
     * callbacks posted there can run. It returns null if the state never settles.
     */
    private static BillingState settledState(ConnectivityMonitor monitor) throws InterruptedException {
        for (int i = 0; i < 100 && monitor.state.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return monitor.state.get();
    }

    @Test
    public void withNoPurchaseTheUserIsNotSubscribed() throws Exception {
        ConnectivityMonitor monitor = ConnectivityMonitor.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(BillingState.UNSUBSCRIBED, settledState(monitor));
        assertFalse(monitor.isSubscribed());
        assertFalse(monitor.isPremium());
    }

    @Test
    public void aPurchaseThatDoesNotVerifyDoesNotSubscribe() throws Exception {
        String json = "{\"productId\":\"remove_ads_forever\",\"type\":\"inapp\",\"purchaseState\":1,"
                + "\"purchaseToken\":\"token-1\",\"acknowledged\":true}";
        // The signature is Base64 of plain text, so verification fails and the purchase must not
        // grant ad-free use.
        PlayStoreBilling.addPurchaseForTest(json, Base64.encodeToString("not a signature".getBytes(), Base64.NO_WRAP));
        ConnectivityMonitor monitor = ConnectivityMonitor.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(BillingState.UNSUBSCRIBED, settledState(monitor));
        assertFalse(monitor.isAdFree());
    }
}
