/*
 * Each get() wraps the DataStore<Preferences> in a new PreferencesRepository. The store is fetched
 * when get() is called, not when the factory is built.
 */
package app.factory;

import app.inject.ProviderFactory;
import app.provider.ValueProvider;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

public final class PreferencesFactory
        implements ProviderFactory {
    public final ValueProvider<DataStore<Preferences>> storeProvider;

    public PreferencesFactory(ValueProvider<DataStore<Preferences>> storeProvider) {
        this.storeProvider = storeProvider;
    }

    @Override
    public final Object get() {
        DataStore<Preferences> store = this.storeProvider.get();
        return new PreferencesRepository(store);
    }
}
