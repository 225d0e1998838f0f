// Stand-in for Play Billing's purchase screen: no purchase is ever made, so it answers the store's USER_CANCELED or
// NETWORK_ERROR (to the caller's result receiver, or else as the purchases-updated broadcast the billing client listens
// to) and closes.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int code = PlayStoreBilling.launchBillingFlow(this, intent == null ? null : intent.getStringExtra("productId"));
        Bundle extras = new Bundle();
        extras.putInt("RESPONSE_CODE", code);
        ResultReceiver receiver = intent == null ? null : intent.getParcelableExtra("result_receiver");
        if (receiver != null) receiver.send(code, extras);
        else sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED").setPackage(getPackageName()).putExtras(extras));
        setResult(RESULT_CANCELED, new Intent().putExtras(extras));
        finish();
    }
}
