/*
 * Settings activity that gives the base activity the view held in rootView as its root.
 */
package prefs;

import android.view.View;

import app.map3.BaseActivity;

/**
 * The settings screen: a toolbar over the settings fragment.
 */
public class SettingsActivity extends BaseActivity {
    public View rootView;

    @Override
    public final View getRootView() {
        return rootView;
    }
}
