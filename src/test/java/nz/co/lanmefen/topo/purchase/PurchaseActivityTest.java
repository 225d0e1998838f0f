/*
 * Drives the purchase screen through Robolectric in one long test that reads the shown prices,
 * starts a purchase, plays the billing flow and checks the messages that follow. Buying launches
 * ProxyBillingActivity, which the test builds by hand; it then idles the main looper before
 * reading the screen back. Every step shares one activity and the ConnectivityMonitor singleton,
 * so the order matters: each check depends on the state the earlier steps left. setUp clears that
 * singleton and PlayStoreBilling's purchases so one test's monitor or purchase cannot reach
 * another.
 */
package nz.co.lanmefen.topo.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.PlayStoreBilling;
import com.android.billingclient.api.ProxyBillingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.billing.ConnectivityMonitor;
import state.BillingState;

@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {

    @Before
    public void setUp() {
        ConnectivityMonitor.instance = null;
        PlayStoreBilling.clearPurchasesForTest();
    }

    @Test
    public void showsPricesAndBuyingLeavesTheUserUnsubscribed() throws Exception {
        PurchaseActivity_ activity = Robolectric.buildActivity(PurchaseActivity_.class).setup().get();
        // The expected monthly price comes from the remove_ads_monthly product details: first
        // offer, first pricing phase, its formatted price, so the check holds whatever amount the
        // details carry.
        String monthly = PlayStoreBilling.productDetails("remove_ads_monthly", "subs")
                .getJSONArray("subscriptionOfferDetails").getJSONObject(0).getJSONArray("pricingPhases")
                .getJSONObject(0).getString("formattedPrice");
        assertEquals(activity.getString(2131952186, monthly), activity.subsPriceText.getText().toString());
        assertTrue(activity.inAppPriceText.getText().toString().contains("NZ$"));

        // no plan chosen: the hint shows and nothing is bought
        activity.purchaseButton.performClick();
        assertEquals(View.VISIBLE, activity.titleText.getVisibility());

        activity.monthlyRadio.setChecked(true);
        activity.purchaseButton.performClick();
        // The button is disabled while the store flow runs and is checked to be enabled again once
        // that flow has finished.
        assertFalse(activity.purchaseButton.isEnabled());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), store.getComponent().getClassName());
        // Robolectric only records a started activity, so the billing activity is built from the
        // recorded intent to make the store flow actually run.
        Robolectric.buildActivity(ProxyBillingActivity.class, store).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // After the flow the screen stays open and the user is still not subscribed, which is what
        // the test name claims.
        assertTrue(activity.purchaseButton.isEnabled());
        assertFalse(activity.isFinishing());
        assertFalse(ConnectivityMonitor.getInstance(activity).isSubscribed());

        // a failed purchase shows an error message
        ConnectivityMonitor.getInstance(activity).setState(BillingState.PURCHASE_FAILED);
        // Idling runs the work queued on the main looper, so the failure message is on screen
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(2131951805), message(activity));

        // offline, Buy says so: the store answers a network error
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline for the second purchase, which again
        // goes through a freshly built billing activity.
        shadowOf(network).setActiveNetworkInfo(null);
        activity.purchaseButton.performClick();
        Robolectric.buildActivity(ProxyBillingActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(2131951797), message(activity));

        // up closes the screen
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // The home menu item finishes the activity rather than leaving it open.
        assertTrue(activity.isFinishing());
    }

    /**
     * Reads the text of the activity's messenger snackbar through Material's snackbar_text view,
     * where every message in this test is shown.
     */
    private static String message(PurchaseActivity_ activity) {
        TextView text = activity.messenger.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text.getText().toString();
    }
}
