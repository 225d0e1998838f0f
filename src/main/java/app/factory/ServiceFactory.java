/*
 * Assembles a DataService from five sources: two ConstantFactory values cast to CoroutineContext
 * and Scheduler, a Dao and a Repository fetched when get() runs, and the PreferencesRepository
 * provider, which is passed on unresolved. The first constant factory must hold the
 * CoroutineContext and the second the Scheduler, or get() throws ClassCastException.
 */
package app.factory;

import app.core.Dao;
import app.deferred.LazyValue;
import app.inject.CachedProvider;
import app.inject.ConstantFactory;
import app.inject.ProviderFactory;
import app.provider.ValueProvider;
import app.schedule.Scheduler;

import kotlin.coroutines.CoroutineContext;

public final class ServiceFactory
        implements ProviderFactory {
    public final ConstantFactory contextProvider;
    public final ConstantFactory schedulerProvider;
    public final ValueProvider<Dao> dependencyProvider;
    public final ValueProvider<Repository> themeProvider;
    public final ValueProvider<PreferencesRepository> prefsProvider;

    public ServiceFactory(ConstantFactory moduleProvider, ConstantFactory parserProvider, ValueProvider daoProvider,
            ValueProvider repoProvider, ValueProvider prefsProvider) {
        this.contextProvider = moduleProvider;
        this.schedulerProvider = parserProvider;
        this.dependencyProvider = daoProvider;
        this.themeProvider = repoProvider;
        this.prefsProvider = prefsProvider;
    }

    @Override
    public final Object get() {
        CoroutineContext params = (CoroutineContext) this.contextProvider.value;
        Scheduler uiScheduler = (Scheduler) this.schedulerProvider.value;
        Dao dao = this.dependencyProvider.get();
        Repository repo = this.themeProvider.get();
        ValueProvider<PreferencesRepository> prefs = this.prefsProvider;
        // A provider that is already a LazyValue is passed on as is, and any other provider is
        // wrapped in a CachedProvider. Either way, no preferences repository is fetched here.
        LazyValue lazyPrefs = prefs instanceof LazyValue ? (LazyValue) prefs : new CachedProvider<>(prefs);
        return new DataService(params, uiScheduler, dao,
                repo, lazyPrefs);
    }
}
