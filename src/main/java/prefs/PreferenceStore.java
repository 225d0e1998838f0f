package prefs;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.preference.PreferenceManager;

/**
 * Reads the settings screen's switches: the default shared preferences, keyed by the value of a
 * string resource.
 */
public class PreferenceStore {

    public final Context context;

    public PreferenceStore(Context context) {
        this.context = context;
    }

    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context.getApplicationContext());
    }

    public boolean getBoolean(@StringRes int key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(key), defaultValue);
    }
}
