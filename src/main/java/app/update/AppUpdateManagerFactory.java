/*
 * Each provide() call builds a new AppUpdateInfoFetcher. It takes an UpdateManager from the first
 * provider and a DefaultUpdateSession from the second. It treats the third object as a
 * ComponentModule and reaches its Context through the module's LocationSettingsCall.
 */
package app.update;

import app.component.ComponentModule;
import app.playcore.DependencyProvider;

import android.content.Context;


/**
 * provide() builds an AppUpdateInfoFetcher from the update manager and the module's context.
 */
public final class AppUpdateManagerFactory implements DependencyProvider {
  public final Object moduleProvider;
  public final Object settingsProvider;
  public final Object executorProvider;

  public AppUpdateManagerFactory(
      Object moduleProvider,
      Object settingsProvider,
      Object executorProvider) {
    this.moduleProvider = moduleProvider;
    this.settingsProvider = settingsProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public Object provide() {
    UpdateManager manager = (UpdateManager) ((DependencyProvider) moduleProvider).provide();
    DefaultUpdateSession session = (DefaultUpdateSession) ((DependencyProvider) settingsProvider).provide();

    // Precondition: the module's locationCall must be a LocationSettingsCall whose settingsRequest
    // holds a Context, or one of these casts throws ClassCastException.
    ComponentModule module = (ComponentModule) executorProvider;
    LocationSettingsCall call = (LocationSettingsCall) module.locationCall;

    return new AppUpdateInfoFetcher(manager, (Context) call.settingsRequest);
  }
}
