// Stand-in for AppLovin's privacy settings: the user's consent, kept in the app's shared preferences.
package com.applovin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppLovinPrivacySettings {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("applovin_privacy", Context.MODE_PRIVATE);
    }

    public static void setHasUserConsent(boolean consent, Context context) {
        prefs(context).edit().putBoolean("has_user_consent", consent).apply();
    }

    public static boolean hasUserConsent(Context context) { return prefs(context).getBoolean("has_user_consent", false); }

    public static boolean isUserConsentSet(Context context) { return prefs(context).contains("has_user_consent"); }
}
