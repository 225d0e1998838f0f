/*
 * Reads boolean settings from the app's default shared preferences. Keys are looked up through
 * string resources, so code and the preference screens use the same key text.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.StringRes;
import androidx.preference.PreferenceManager;

/**
 * Reads the settings screen's switches: the default shared preferences, keyed by the value of a
 * string resource.
 */
public class PreferenceStore {

    public final Context context;
    public final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static PreferenceStore getInstance(Context context) {
        // Each call builds a new store on the application context, so no activity is kept. Every
        // store still reads the same default preferences file.
        return new PreferenceStore(context.getApplicationContext());
    }

    public boolean getBoolean(@StringRes int key, boolean defaultValue) {
        // The resource id is resolved to its string first; if that key is absent, defaultValue is
        // returned.
        return preferences.getBoolean(context.getString(key), defaultValue);
    }
}
