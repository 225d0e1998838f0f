package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.api.BooleanPreference;
import app.prefs.api.PreferenceEditor;

/**
 * The app's own state (tutorial seen, map lock, satellite, camera position, marker order) in
 * the "Preferences" shared preferences.
 */
public class AppPreferences {

    public final SharedPreferences sharedPreferences;

    public AppPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences("Preferences", 0);
    }

    public final PreferenceEditor edit() {
        return new PreferenceEditor(sharedPreferences);
    }

    public final BooleanPreference satelliteMode() {
        return new BooleanPreference(sharedPreferences, "satellite", false);
    }
}
