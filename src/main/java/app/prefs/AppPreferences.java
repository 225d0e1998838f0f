/*
 * Opens the "Preferences" file in mode 0, Context.MODE_PRIVATE, once per instance. edit and
 * satelliteMode build new wrapper objects over it on every call, and satelliteMode wraps the
 * "satellite" key with default false.
 */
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

    public final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("Preferences", 0);
    }

    public final PreferenceEditor edit() {
        return new PreferenceEditor(preferences);
    }

    public final BooleanPreference satelliteMode() {
        return new BooleanPreference(preferences, "satellite", false);
    }
}
