package app.factory;

import app.component.ComponentModule;
import app.playcore.DependencyProvider;
import app.update.LocationSettingsCall;
import app.update.StorageSizer;

import android.content.Context;

/**
 * provide() expects delegate to be a ComponentModule whose call is a LocationSettingsCall. Any
 * other type throws ClassCastException.
 */
public final class ContextFactory
        implements DependencyProvider {
    public final Object delegate;

    public ContextFactory(Object params) {
        this.delegate = params;
    }

    @Override
    public Object provide() {
        Object object = ((ComponentModule)
                this.delegate).locationCall;
        object = ((LocationSettingsCall) object).settingsRequest;
        return new StorageSizer((Context) object);
    }

}
