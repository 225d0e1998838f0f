/*
 * Takes one editor at construction; apply commits its pending changes in memory and writes them to
 * disk in the background.
 */
package app.prefs.api;

import android.content.SharedPreferences;

/**
 * Collects changes to a SharedPreferences in editor; apply() writes them.
 */
public class PreferenceEditor {

    public final SharedPreferences.Editor editor;

    public PreferenceEditor(SharedPreferences preferences) {
        editor = preferences.edit();
    }

    public final void apply() {
        editor.apply();
    }
}
