// Stand-in for Play Billing's ProductDetailsResponseListener (the app's handler names its method onPurchasesUpdated).
package com.android.billingclient.api;

import java.util.ArrayList;

public interface ProductDetailsResponseListener {
    void onPurchasesUpdated(a_2 result, ArrayList productDetails);
}
