/*
 * Every provide() call constructs a new UpdateManager. The Context comes from the ComponentModule
 * in listenerHolder, and the StorageSizer comes from the provider in locationRequest.
 */
package app.update;

import app.component.ComponentModule;
import app.playcore.DependencyProvider;

import android.content.Context;


/**
 * Builds the UpdateManager from the module's context and the storage sizer.
 */
public final class LocationUpdatesCall implements DependencyProvider {
  public final Object listenerHolder;
  public final Object locationRequest;

  public LocationUpdatesCall(Object listenerHolder, Object locationRequest) {
    this.listenerHolder = listenerHolder;
    this.locationRequest = locationRequest;
  }

  @Override
  public Object provide() {
    // This requires the module's LocationSettingsCall to hold a Context in settingsRequest;
    // otherwise the cast throws ClassCastException.
    Context context = (Context) ((LocationSettingsCall) ((ComponentModule) listenerHolder).locationCall).settingsRequest;
    Object sizer = ((DependencyProvider) locationRequest).provide();
    return new UpdateManager(context, (StorageSizer) sizer);
  }
}
