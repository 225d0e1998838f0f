/*
 * Builds the purchase screen on top of SubscriptionActivity. onCreate fills the inherited helper
 * fields from singletons while this activity's injector is the global ActivityInjector.current,
 * restores the previous injector, then inflates the layout. Each setContentView overload notifies
 * the injector after the layout changes. bindViews, given a ViewFinder, looks up the plan radio
 * buttons, price texts and purchase button, styles the action bar, and starts asynchronous
 * product-details queries. Tapping purchase launches a billing flow for the chosen plan.
 * PurchaseIntentBuilder starts the screen from either an Activity or a plain Context.
 */
package nz.co.lanmefen.topo.purchase;

import launch.LaunchResult;

import app.billing.BillingController;
import app.billing.ConnectivityMonitor;
import app.billing.SubscriptionActivity;

import app.component.IconHelper;

import app.location.ActivityInjector;

import app.map2.AppViewHelper;
import app.map2.NetworkHelper;

import intents.IntentBuilder;

import views.Injectable;
import views.ViewFinder;

import state.BillingState;

import nz.co.lanmefen.topo.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import app.events.EventBusHelper;
import com.safedk.android.utils.Logger;

public final class PurchaseActivity_ extends SubscriptionActivity implements ViewFinder, Injectable {
  /**
   * Per-activity injector: it is global only during onCreate's injection, field setup and
   * super.onCreate, and it is notified on every setContentView.
   */
  public final ActivityInjector injector = new ActivityInjector(3);

  /**
   * Returns a builder aimed at this class; callers then start it through startForResult.
   */
  public static PurchaseIntentBuilder intent(Context context) {
    return new PurchaseIntentBuilder(context, PurchaseActivity_.class);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // Saves the outer injector so the global can be put back once super.onCreate returns.
    ActivityInjector outerInjector = ActivityInjector.current;
    ActivityInjector.current = injector;
    ActivityInjector.inject(this);
    // Assigned before super.onCreate so they are already set when the inherited onCreate runs.
    appViewHelper = AppViewHelper.getInstance(this);
    priceFormatter = ConnectivityMonitor.getInstance(this);
    trialChecker = IconHelper.getInstance(this);
    eventBusHolder = EventBusHelper.getInstance(this);
    messenger = NetworkHelper.getInstance(this);
    presenter = AppViewHelper.getInstance(this);
    super.onCreate(savedInstanceState);
    ActivityInjector.current = outerInjector;
    // Inflated after the global injector is restored; the int overload below still notifies this
    // activity's own injector.
    setContentView(R.layout.activity_purchase);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    // The action bar home (up) button closes the screen; every other item falls through to the
    // superclass.
    switch(item.getItemId()) {
      case android.R.id.home: {
        finish();
        return true;
      }
      default:
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    // Notifying after the superclass call means the new views already exist when the injector is
    // told.
    injector.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
    super.setContentView(view, layoutParams);
    injector.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    injector.notifyViewChanged(this);
  }

  @Override
  public final void bindViews(ViewFinder viewFinder) {
    this.rootView = viewFinder.findView(R.id.coordinator);
    this.monthlyRadio = (AppCompatRadioButton) viewFinder.findView(R.id.monthlyProduct);
    this.yearlyRadio = (AppCompatRadioButton) viewFinder.findView(R.id.yearlyProduct);
    this.titleText = (TextView) viewFinder.findView(R.id.elevationText);
    this.subsPriceText = (TextView) viewFinder.findView(R.id.monthlyPrice);
    this.inAppPriceText = (TextView) viewFinder.findView(R.id.yearlyPrice);
    View view;
    // The purchase button is both stored and, when found, given the click handler.
    view = viewFinder.findView(R.id.updateButton);
    this.purchaseButton = (Button) view;
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // With neither plan checked, the hidden titleText is shown as a prompt and no billing
          // flow starts.
          if (!monthlyRadio.isChecked() && !yearlyRadio.isChecked()) {
            titleText.setVisibility(View.VISIBLE);
            return;
          }

          // Disabled before launching, so further taps do nothing until something enables it
          // again.
          purchaseButton.setEnabled(false);
          messenger.showMessage(R.string.processing_purchase, R.raw.conifer, 2, rootView);
          // Monthly uses subsProductDetails; otherwise the yearly radio, which must be checked to
          // get here, uses inAppProductDetails.
          if (monthlyRadio.isChecked())
            priceFormatter.launchBillingFlow(PurchaseActivity_.this, subsProductDetails);
          else
            priceFormatter.launchBillingFlow(PurchaseActivity_.this, inAppProductDetails);
        }
      });
    }
    // Toolbar setup comes before the action bar colour and up-button settings below.
    setupToolbar();
    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, 2131099675)));
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // Kept hidden until a purchase is tried with no plan selected.
    titleText.setVisibility(View.GONE);
    EventBusHelper.register(this);
    // Product details can only be queried once the billing connection is ready
    BillingController billingController = this.priceFormatter;
    // When billingClient.a() is false, the controller moves to BillingState.ERROR and neither
    // product query is sent.
    if (!billingController.billingClient.a()) {
      billingController.setState(BillingState.ERROR);
      return;
    }
    // Two separate queries: "subs" for subscriptionIds and "inapp" for inAppIds; their results
    // arrive asynchronously.
    billingController.queryProductDetailsAsync("subs", billingController.subscriptionIds);
    billingController.queryProductDetailsAsync("inapp", billingController.inAppIds);
  }

  public static final class PurchaseIntentBuilder extends IntentBuilder {
    public PurchaseIntentBuilder(Context context, Class activityClass) {
      super(context, activityClass);
    }

    /**
     * Starts for result when the context is an Activity and does a plain start otherwise, passing
     * -1 as the request code; it returns a new LaunchResult either way.
     */
    public final LaunchResult startForResult(int requestCode) {
      Context ctx = context;
      if (ctx instanceof Activity) {
        Activity activity = (Activity) ctx;
        safeStartActivityForResult(activity, intent, -1, null);
      } else {
        safeStartActivity(ctx, intent);
      }
      return new LaunchResult();
    }

    /**
     * Logs the call, returns quietly for a null intent, and otherwise starts the activity from the
     * given context.
     */
    public static void safeStartActivity(Context context, Intent intent) {
      Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
      if (intent == null) {
        return;
      }
      context.startActivity(intent);
    }

    /**
     * Same as safeStartActivity, but for an Activity with a request code and an options bundle.
     */
    public static void safeStartActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
      Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;ILandroid/os/Bundle;)V");
      if (intent == null) {
        return;
      }
      activity.startActivityForResult(intent, requestCode, options);
    }
  }
}
