package app.factory;

import app.core.CallHolder;
import app.inject.ConstantFactory;
import app.inject.ProviderFactory;
import app.update.LocationSettingsCall;
import app.update.StorageSizer;
import app.supply.InstanceSupplier;

import android.content.Context;

/**
 * get() expects delegate to be a ConstantFactory holding a Context. create() expects a CallHolder
 * whose call is a LocationSettingsCall. Any other type throws ClassCastException.
 */
public final class ContextFactory
        implements ProviderFactory, InstanceSupplier {
    public final Object delegate;

    public ContextFactory(Object params) {
        this.delegate = params;
    }

    @Override
    public Object get() {
        Context context = (Context) ((ConstantFactory) this.delegate).value;
        return new ContextRepository(context);
    }

    @Override
    public Object create() {
        Object object = ((CallHolder)
                this.delegate).call;
        object = ((LocationSettingsCall) object).settingsRequest;
        return new StorageSizer((Context) object);
    }

}
