/*
 * Fills the fields of SnapshotManager with resource values and shared helper instances, then lets
 * the parent run its own creation and background work. onCreate must populate everything before
 * calling super.onCreate, because the parent's setup runs last. runInBackground wraps the parent's
 * work in a task submitted through Analytics.execute, and intent() returns a builder aimed at this
 * service class.
 */
package nz.co.lanmefen.topo.snapshot;

import app.component.IconHelper;

import prefs.PreferenceStore;

import app.track.TrackManager;

import app.map2.AppToastHelper;
import app.map2.ColorMapHelper;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;

import app.events.EventBusHelper;

import background.Analytics;

import app.data.SharedElevationClient;

import intents.IntentBuilder;

import storage.SnapshotRepository;

public final class SnapshotService_ extends SnapshotManager {

	@Override
	public final void runInBackground() {

		// The parent's work runs inside the task; any Throwable it throws is passed to the default
		// uncaught exception handler together with the current thread.
		Analytics.execute(new Analytics.Task("", "", 0L) {
			@Override
			public void run() {
				try {
					SnapshotService_.super.runInBackground();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public final void onCreate() {
		Resources resources_ = this.getResources();
		titles = resources_.getStringArray(2130903043);
		subtitles = resources_.getStringArray(2130903040);
		labels = resources_.getStringArray(2130903041);
		limit = resources_.getInteger(2131427401);
		notificationManager = (NotificationManager) this.getSystemService("notification");
		elevationClient = SharedElevationClient.getInstance(this);
		iconHelper = IconHelper.getInstance(this);
		eventBusHelper = EventBusHelper.getInstance(this);
		preferenceStore = PreferenceStore.getInstance(this);
		snapshotRepository = SnapshotRepository.getInstance(this);
		colorMapHelper = ColorMapHelper.getInstance(this);
		toastHelper = AppToastHelper.getInstance(this);
		trackManager = TrackManager.getInstance(this);
		// Called last so the parent's onCreate sees every field assigned above.
		super.onCreate();
	}

	public static SnapshotService_.ServiceBuilder_ intent(Context context) {
		return new SnapshotService_.ServiceBuilder_(context, SnapshotService_.class);
	}

	public static final class ServiceBuilder_ extends IntentBuilder {

		public ServiceBuilder_(Context context, Class serviceClass) {
			super(context, serviceClass);
		}
	}
}
