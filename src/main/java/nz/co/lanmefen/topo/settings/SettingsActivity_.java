/*
 * Settings screen shell on top of SettingsActivity. onCreate sets the inherited appViewHelper
 * while its own injector is the global ActivityInjector.current, restores the previous injector,
 * then inflates activity_settings. Each setContentView overload notifies the injector after the
 * layout changes. bindViews takes only the root view before setting up the toolbar, and the up
 * button finishes the activity.
 */
package nz.co.lanmefen.topo.settings;

import prefs.SettingsActivity;

import app.location.ActivityInjector;

import app.map2.AppViewHelper;

import views.Injectable;
import views.ViewFinder;

import nz.co.lanmefen.topo.R;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public final class SettingsActivity_ extends SettingsActivity implements ViewFinder, Injectable {
  public final ActivityInjector viewInjector = new ActivityInjector(3);

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // Saved so the global can be restored once super.onCreate has returned.
    ActivityInjector outerInjector = ActivityInjector.current;
    ActivityInjector.current = viewInjector;
    ActivityInjector.inject(this);
    // Set before super.onCreate so the inherited onCreate already has it.
    appViewHelper = AppViewHelper.getInstance(this);
    super.onCreate(savedInstanceState);
    ActivityInjector.current = outerInjector;
    setContentView(R.layout.activity_settings);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    // Home (up) closes the screen; any other item goes to the superclass.
    switch(item.getItemId()) {
      case android.R.id.home: {
        finish();
        return true;
      }
      default:
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    // Called after the superclass so the injector sees the new views.
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
    super.setContentView(view, layoutParams);
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public final void bindViews(ViewFinder viewFinder) {
    // Only the root view is injected before setupToolbar runs.
    this.rootView = viewFinder.findView(R.id.coordinator);
    setupToolbar();
  }
}
