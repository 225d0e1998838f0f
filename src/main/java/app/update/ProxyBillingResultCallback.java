/*
 * One field serves two roles, depending on the constructor. Built with a ProxyBillingActivityV2,
 * the object is an activity-result callback. It reads a response code from the returned intent and
 * forwards it with the intent extras to the activity's ResultReceiver when one is set. It then
 * logs any outcome that is not fully OK and finishes the activity. Built with a
 * LocationSettingsCall, the constructor instead wires a chain of providers ending in a
 * GraphSelectionHandler and stores that provider in the field.
 */
package app.update;

import app.component.ComponentModule;
import app.factory.ContextFactory;
import app.playcore.DependencyProvider;
import app.playcore.ProviderHelper;

import android.content.Intent;
import android.os.ResultReceiver;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.play_billing.zzb;

public final class ProxyBillingResultCallback implements ActivityResultCallback {
  public final Object proxyActivity;

  public ProxyBillingResultCallback(ProxyBillingActivityV2 proxyActivity) {
    this.proxyActivity = proxyActivity;
  }

  @Override
  public void onActivityResult(Object object) {
    ActivityResult result = (ActivityResult) object;
    ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) proxyActivity;

    Intent data = result.getData();
    int responseCode = zzb.zze(data, "ProxyBillingActivityV2").a;

    ResultReceiver resultReceiver = activity.c;
    if (resultReceiver != null) {
      // Extras are null when the result carried no intent, and nothing is sent when no receiver is
      // set.
      resultReceiver.send(responseCode, data == null ? null : data.getExtras());
    }
    int resultCode = result.getResultCode();
    // A log is written unless resultCode is Activity.RESULT_OK (-1) and responseCode is 0. For
    // example, a cancelled dialog with resultCode 0 is logged even when responseCode is 0.
    if(resultCode != -1 || responseCode != 0) {
      String message = "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode;
      zzb.zzk("ProxyBillingActivityV2", message);
    }

    // The activity finishes on every outcome, after the receiver has been notified.
    activity.finish();
  }

  public ProxyBillingResultCallback(LocationSettingsCall object) {
    // Every provider below shares this one module, so the context, the update manager and the
    // fetcher all derive from the same LocationSettingsCall.
    ComponentModule componentModule = new ComponentModule(object);

    DependencyProvider contextProvider = ProviderHelper.provider(new ContextFactory(componentModule));

    // contextProvider becomes LocationUpdatesCall's second argument, and its result is cast to
    // StorageSizer when the UpdateManager is built.
    DependencyProvider locationUpdatesProvider = ProviderHelper.provider(new LocationUpdatesCall(componentModule, contextProvider));

    DependencyProvider updateInfoProvider = ProviderHelper.provider(new UpdateInfoProvider(componentModule));

    // The argument order matters: AppUpdateManagerFactory casts the first provider's result to
    // UpdateManager, the second's to DefaultUpdateSession, and the third object to
    // ComponentModule.
    AppUpdateManagerFactory managerFactory = new AppUpdateManagerFactory(locationUpdatesProvider, updateInfoProvider, componentModule);
    DependencyProvider managerProvider = ProviderHelper.provider(managerFactory);
    GraphSelectionHandler handler = new GraphSelectionHandler(managerProvider);
    proxyActivity = ProviderHelper.provider(handler);
  }
}
