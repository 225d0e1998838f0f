/*
 * Drives a subscription purchase end to end under Robolectric. The monitor connects and settles on
 * UNSUBSCRIBED, a details query posts its result to the event bus where Recorder collects it,
 * launchBillingFlow starts the store's proxy activity, and running that activity turns the state
 * to CANCELLED. The bus is set up before the recorder registers, and the recorder is unregistered
 * afterwards so that later tests don't feed it.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.PlayStoreBilling;
import com.android.billingclient.api.ProxyBillingActivity;
import app.events.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import state.BillingState;

@RunWith(RobolectricTestRunner.class)
public class PurchaseFlowTest {

    /**
     * Collects every i.d_2 and BillingState posted on the bus, in the order they arrive, so the
     * test can read them after the calls return.
     */
    public static final class Recorder {
        public final List<i.d_2> details = new ArrayList<>();
        public final List<BillingState> states = new ArrayList<>();

        @Subscribe
        public void onDetails(i.d_2 productDetails) {
            details.add(productDetails);
        }

        @Subscribe
        public void onState(BillingState state) {
            states.add(state);
        }
    }

    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() {
        ConnectivityMonitor.instance = null;
        PlayStoreBilling.clearPurchasesForTest();
        EventBusHelper.getInstance(RuntimeEnvironment.getApplication());
        EventBusHelper.register(recorder);
    }

    @After
    public void tearDown() {
        EventBusHelper.unregister(recorder);
        ConnectivityMonitor.instance = null;
    }

    @Test
    public void buyingOpensTheStoreWhichAnswersUnpaidSoNoSubscriptionFollows() throws Exception {
        ConnectivityMonitor billing = ConnectivityMonitor.getInstance(RuntimeEnvironment.getApplication());
        // the purchase query after connecting settles the state first
        for (int i = 0; i < 100 && billing.state.get() == null; i++) {
            Thread.sleep(20);
        }
        assertEquals(BillingState.UNSUBSCRIBED, billing.state.get());
        // The assertion right after this call expects exactly one recorded result as soon as the
        // call returns, with no wait in between.
        billing.queryProductDetailsAsync("subs", billing.subscriptionIds);
        assertEquals(1, recorder.details.size());
        i.d_2 monthly = recorder.details.get(0);
        assertEquals("remove_ads_monthly", monthly.c);
        assertTrue(BillingController.getOfferToken(monthly).startsWith("NZ$"));

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        billing.launchBillingFlow(screen, monthly);
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), store.getComponent().getClassName());

        // Running the proxy activity with that intent and idling the main looper delivers the
        // store's answer. Here the answer is unpaid, so the state becomes CANCELLED and is posted
        // to the bus.
        Robolectric.buildActivity(ProxyBillingActivity.class, store).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BillingState.CANCELLED, billing.state.get());
        assertTrue(recorder.states.contains(BillingState.CANCELLED));
        assertFalse(billing.isSubscribed());
    }
}
