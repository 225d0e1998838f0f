/*
 * Relays app analytics into a Google measurement SDK instance. logCrashExtras forwards a caller's
 * bundle as event _ae under origin clx. getHandler creates and registers a per-origin relay for
 * fiam or clx. Both paths first check the shared AnalyticsFilters lists, so an excluded origin or
 * event is dropped without notice. The handlers map is the only state kept between calls, and an
 * origin stays registered in it.
 */
package app.analytics;

import app.collect.ReadOnlyList;
import app.measurement.AnalyticsFilters;
import app.measurement.ClxEventRelay;
import app.measurement.FiamEventRelay;

import analytics.BundleDispatcher;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.concurrent.ConcurrentHashMap;

public final class AnalyticsEventRelay implements AnalyticsProvider {

	public static volatile AnalyticsEventRelay instance;

	@VisibleForTesting
	public final AppMeasurementSdk measurementSdk;

	@VisibleForTesting
	public final ConcurrentHashMap handlers;

	public AnalyticsEventRelay(AppMeasurementSdk appMeasurementSdk) {
		Preconditions.checkNotNull(appMeasurementSdk);
		this.measurementSdk = appMeasurementSdk;
		handlers = new ConcurrentHashMap();
	}

	@Override
	@KeepForSdk
	public void logCrashExtras(@NonNull Bundle provider) {
		if (!AnalyticsFilters.excludedOrigins.contains("clx") && !AnalyticsFilters.excludedEvents.contains("_ae")) {
			ReadOnlyList reservedKeys = AnalyticsFilters.reservedKeys;
			int size = reservedKeys.size;
			// a bundle carrying any reserved key is not logged
			for (int i = 0; i < size; i++) {
				if (provider.containsKey((String) reservedKeys.get(i))) {
					return;
				}
			}
			// This mutates the caller's bundle, so the _r flag set to 1 stays in it after logging.
			provider.putLong("_r", 1L);
			measurementSdk.logEvent("clx", "_ae", provider);
		}
	}

	@Override
	@KeepForSdk
	@NonNull
	@WorkerThread
	public AnalyticsHandler getHandler(@NonNull String name, @NonNull BundleDispatcher dispatcher) {
		Preconditions.checkNotNull(dispatcher);
		if (!AnalyticsFilters.excludedOrigins.contains(name)) {
			// Because the map holds no nulls, the last two tests both mean not registered. An
			// empty name passes this test but matches neither origin below, so it ends in null.
			if (name.isEmpty() || !handlers.containsKey(name) || handlers.get(name) == null) {
				Object handler = null;
				if ("fiam".equals(name)) {
					handler = new FiamEventRelay(measurementSdk, dispatcher);
				} else if ("clx".equals(name)) {
					handler = new ClxEventRelay(measurementSdk, dispatcher);
				}

				if (handler != null) {
					// Registering here makes every later call for the same origin skip creation
					// and return null.
					handlers.put(name, handler);
					return new AnalyticsHandler();
				}
			}
		}
		// Reached for an excluded origin, an unknown or empty name, or an origin that is already
		// registered.
		return null;
	}

}
