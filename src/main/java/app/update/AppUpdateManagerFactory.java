package app.update;

import app.component.ComponentModule;
import app.component.ContextHolder;
import app.di.EventStoreProvider;
import app.inject.Provider;
import app.playcore.DependencyProvider;
import app.scheduler.EventScheduler;
import app.scheduler.SchedulerConfig;
import app.tasks.ExecutorProvider;

import android.content.Context;

import eventstore.EventStore;

/**
 * Serves two roles. get() builds an EventScheduler and provide() builds an AppUpdateInfoFetcher,
 * so the same three fields are read as different types.
 */
public final class AppUpdateManagerFactory implements DependencyProvider, Provider {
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

  /**
   * Each field must have the type cast to here, or this throws ClassCastException.
   */
  @Override
  public Object get() {
    Context context = (Context) ((ContextHolder) moduleProvider).context;
    EventStore eventStore = (EventStore) ((EventStoreProvider) settingsProvider).get();
    SchedulerConfig config = (SchedulerConfig) ((ExecutorProvider) executorProvider).get();
    return new EventScheduler(
        context,
        eventStore,
        config);
  }

  @Override
  public Object provide() {
    UpdateManager manager = (UpdateManager) ((DependencyProvider) moduleProvider).provide();
    DefaultUpdateSession session = (DefaultUpdateSession) ((DependencyProvider) settingsProvider).provide();

    ComponentModule module = (ComponentModule) executorProvider;
    LocationSettingsCall call = (LocationSettingsCall) module.locationCall;

    // The context comes from the location call's request field, so that field must hold a Context.
    return new AppUpdateInfoFetcher(manager, (Context) call.settingsRequest);
  }
}
