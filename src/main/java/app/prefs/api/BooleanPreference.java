/*
 * getOr reads the key with the fallback the caller passes, not with defaultValue. That fallback is
 * unboxed for getBoolean, so it must not be null.
 */
package app.prefs.api;

import android.content.SharedPreferences;

/**
 * One boolean entry of a SharedPreferences, with its key and default.
 */
public class BooleanPreference {

    public final SharedPreferences preferences;
    public final String key;
    public final Boolean defaultValue;

    public BooleanPreference(SharedPreferences preferences, String key, Boolean defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final Boolean getOr(Boolean value) {
        return preferences.getBoolean(key, value);
    }
}
