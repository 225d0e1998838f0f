// Stand-in for Play Billing's alternative-billing dialog host: it keeps the caller's result receiver and closes.
package com.android.billingclient.api;

import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.activity.ComponentActivity;

public class ProxyBillingActivityV2 extends ComponentActivity {
    /** Where the dialog's result goes. */
    public ResultReceiver c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c = getIntent() == null ? null : getIntent().getParcelableExtra("result_receiver");
        Bundle extras = new Bundle();
        extras.putInt("RESPONSE_CODE", PlayStoreBilling.USER_CANCELED);
        if (c != null) c.send(PlayStoreBilling.USER_CANCELED, extras);
        finish();
    }
}
