/*
 * Prepares the splash screen's dependencies before the parent SplashActivity runs its onCreate:
 * settings, a shared CoroutineUtils instance and the dialog helper. During creation this
 * activity's own ActivityInjector is installed as ActivityInjector.current, and the previous one
 * is restored afterwards. Each setContentView variant notifies the injector once the content is in
 * place.
 */
package nz.co.lanmefen.topo.splash;

import app.location.ActivityInjector;

import app.splash.SplashActivity;

import app.io.CoroutineUtils;

import app.map2.AppDialogHelper;

import app.prefs.AppPreferences;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import views.ViewFinder;

@SuppressLint("CustomSplashScreen")
public final class SplashActivity_ extends SplashActivity implements ViewFinder {
	public final ActivityInjector injector = new ActivityInjector(3);

	private void init_() {
		settings = new AppPreferences(this);
		// The shared instance is created once, outside this activity's injection scope
		if (CoroutineUtils.instance == null) {
			// current is set to null while the shared instance is built and put back afterwards,
			// so the caller's injector stays in effect.
			ActivityInjector previous_ = ActivityInjector.current;
			ActivityInjector.current = null;
			getApplicationContext();
			CoroutineUtils.instance = new CoroutineUtils();
			ActivityInjector.current = previous_;
		}
		preferences = CoroutineUtils.instance;
		dialogs = AppDialogHelper.getInstance(this);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// init_ and super.onCreate both run with this activity's injector as current.
		ActivityInjector old_ = ActivityInjector.current;
		ActivityInjector.current = injector;
		init_();
		super.onCreate(savedInstanceState);
		ActivityInjector.current = old_;
	}

	@Override
	public final <T extends View> T findView(int id) {
		return findViewById(id);
	}

	@Override
	public final void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		injector.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		injector.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		injector.notifyViewChanged(this);
	}
}
