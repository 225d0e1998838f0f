/*
 * Contract for an analytics source: getHandler may return null for a named origin, and
 * logCrashExtras takes a bundle to log.
 */
package app.analytics;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.BundleDispatcher;

import com.google.android.gms.common.annotation.KeepForSdk;

public interface AnalyticsProvider {

	@Nullable
	@KeepForSdk
	AnalyticsHandler getHandler(@NonNull String eventName, @NonNull BundleDispatcher dispatcher);

	@KeepForSdk
	void logCrashExtras(@Nullable Bundle event);

}
