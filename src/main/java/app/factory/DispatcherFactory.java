/*
 * Each get() builds a new DaoDispatcher from a Dao fetched from the provider at call time and the
 * constant factory's value. That value is cast to CoroutineContext, so any other type throws
 * ClassCastException.
 */
package app.factory;

import app.core.Dao;
import app.inject.ConstantFactory;
import app.inject.ProviderFactory;
import app.provider.ValueProvider;

import kotlin.coroutines.CoroutineContext;

public final class DispatcherFactory
        implements ProviderFactory {
    public final ValueProvider<Dao> provider;
    public final ConstantFactory contextProvider;

    /**
     * The constant factory comes first and the Dao provider second, the reverse of the field
     * order.
     */
    public DispatcherFactory(ConstantFactory moduleProvider, ValueProvider daoProvider) {
        this.provider = daoProvider;
        this.contextProvider = moduleProvider;
    }

    @Override
    public final Object get() {
        Dao dao = this.provider.get();
        return new DaoDispatcher(dao,
                (CoroutineContext) this.contextProvider.value);
    }
}
