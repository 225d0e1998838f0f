/*
 * Purchase screen that fills its two price labels from product details arriving on the event bus
 * and keeps the latest subs and inapp details in fields. It reacts to billing state events by
 * closing, showing a message or dismissing one.
 */
package app.billing;

import app.component.IconHelper;

import app.map2.AppViewHelper;
import app.map2.NetworkHelper;

import app.map3.BaseActivity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.graphics.Insets;

import app.events.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import state.BillingState;


public class SubscriptionActivity extends BaseActivity {

    public EventBusHelper eventBusHolder;
    public IconHelper trialChecker;
    public ConnectivityMonitor priceFormatter;
    public AppViewHelper presenter;
    public NetworkHelper messenger;

    public TextView titleText;
    public View rootView;
    public Button purchaseButton;
    public AppCompatRadioButton monthlyRadio;
    public AppCompatRadioButton yearlyRadio;
    public TextView subsPriceText;
    public TextView inAppPriceText;
    public i.d_2 subsProductDetails;
    public i.d_2 inAppProductDetails;

    @Override
    public final View getRootView() {
        return this.rootView;
    }

    @Override
    public final void applyInsets(Insets insets) {
        // The 18 dp margin is added to each inset; if dpToPx(18) returns 36 and the top inset is
        // 48, the top padding is 84.
        int spacing = presenter.dpToPx(18);
        this.rootView.setPadding(spacing + insets.left, spacing + insets.top,
                spacing + insets.right, spacing + insets.bottom);
    }

    @Override
    public final void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from delivering events to this
        // destroyed activity, and any open message is dismissed as well.
        eventBusHolder.unregister(this);
        messenger.dismiss();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductDetails(i.d_2 productDetails) {
        // Any details whose d is not "subs" are treated as the inapp product and replace the
        // stored inapp details.
        if ("subs".equals(productDetails.d)) {
            subsProductDetails = productDetails;
            subsPriceText.setText(getString(2131952186, 
            BillingController.getOfferToken(productDetails)));
        } else {
            inAppProductDetails = productDetails;
            inAppPriceText.setText(getString(2131952185,
                     BillingController.getOfferToken(productDetails)));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscriptionEvent(BillingState s) {
        purchaseButton.setEnabled(true);
        // dispatch on the state's position in its enum
        switch (s.ordinal()) {
            case 0:
                finish();
                break;
            case 3:
                if (trialChecker.isConnected())
                    messenger.showMessage(2131951805, this.rootView);
                else
                    messenger.showMessage(2131951797, this.rootView);
                break;
            case 4:
                if (trialChecker.isConnected())
                    messenger.showMessage(2131951810, this.rootView);
                else
                    messenger.showMessage(2131951797, this.rootView);
                break;
            default:
                if (messenger != null)
                    messenger.dismiss();
        }
    }

}
