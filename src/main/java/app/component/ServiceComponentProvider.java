/*
 * Serves three separate roles through the single instance field, and each role casts that field to
 * a different type. With a Context, buildComponents wires up a TransportComponent graph; with a
 * ValueHolder, get wraps its value in a SourceWrapper; with a LocationApiMethod, onComplete turns
 * a finished Task into a status result. The caller must construct it with the object that matches
 * the role it will use, since a wrong type throws ClassCastException at the first cast. The
 * no-argument constructor leaves instance null, which buildComponents reports with
 * IllegalStateException.
 */
package app.component;

import android.content.Context;

import app.backend.BackendFactory;
import app.cache.CachingProvider;
import app.config.ConfigFactory;
import app.deferred.ValueSource;
import app.dispatch.DispatchFactory;
import app.factory.ObjectProvider;
import app.factory.ValueHolder;
import app.location.ContextFactory;
import app.location.LocationApiMethod;
import app.provider.ValueProvider;
import app.registry.RegistryFactory;
import app.schedule.SchedulerFactory;
import app.sync.SyncFactory;
import app.time.ClockFactory;
import app.timing.TimingConfig;
import app.transport.ExecutorFactory;
import app.transport.RuntimeFactory;
import app.transport.TransportComponent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class ServiceComponentProvider implements ObjectProvider, OnCompleteListener {
    /**
     * Shared by all three roles and cast on every use; nothing in this class reassigns it after
     * construction.
     */
    public Object instance;

    public ServiceComponentProvider(Object target) {
        this.instance = target;
    }

    /**
     * Builds the graph bottom-up: executor and context first, then the clock and context factory,
     * then backend and config, then the registry built from those two. Last come the scheduler,
     * dispatch, sync and startup factories, which RuntimeFactory combines. Each dependency is
     * created before the factory that takes it, so reordering these steps would read component
     * fields before they are set. Providers wrapped with CachingProvider.of are stored on the
     * component, while the scheduler, dispatch, sync and startup factories are passed in
     * unwrapped.
     */
    public TransportComponent buildComponents() {
        Context module = (Context) this.instance;
        // A null context fails here, before any factory captures it.
        if (module == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        }
        TransportComponent component = new TransportComponent();
        component.executorProvider = CachingProvider.of(ExecutorFactory.Holder.INSTANCE);
        ContextProvider contextProvider = new ContextProvider(module, 2);
        component.contextProvider = contextProvider;
        ClockFactory clockFactory = new ClockFactory(contextProvider);
        component.contextFactoryProvider = CachingProvider.of(new ContextFactory(contextProvider, clockFactory));
        // Reads back the field just stored, so the backend, config, scheduler and sync factories
        // all get the same ContextProvider object.
        ContextProvider sharedContext = component.contextProvider;
        component.backendFactory = new BackendFactory(sharedContext);
        ValueProvider configProvider = CachingProvider.of(new ConfigFactory(sharedContext));
        BackendFactory backendFactory = component.backendFactory;
        // This one registry provider goes to the scheduler, dispatch, sync and startup factories,
        // several of them in more than one argument position, so they all read from the same
        // provider.
        ValueProvider registryProvider = CachingProvider.of(new RegistryFactory(backendFactory, configProvider));
        component.registryProvider = registryProvider;
        TimingConfig timingConfig = new TimingConfig();
        ContextProvider workContext = component.contextProvider;
        SchedulerFactory schedulerFactory = new SchedulerFactory(workContext, registryProvider, timingConfig);
        ValueProvider<Executor> executorProvider = component.executorProvider;
        ValueProvider contextFactoryProvider = component.contextFactoryProvider;
        DispatchFactory dispatchFactory = new DispatchFactory(executorProvider, contextFactoryProvider,
                schedulerFactory, registryProvider, registryProvider);
        SyncFactory syncFactory = new SyncFactory(workContext, contextFactoryProvider, registryProvider,
                schedulerFactory, executorProvider, registryProvider, registryProvider);
        StartupFactory startupFactory = new StartupFactory(executorProvider, registryProvider, schedulerFactory,
                registryProvider);
        component.runtimeProvider = CachingProvider.of(new RuntimeFactory(dispatchFactory, syncFactory, startupFactory));
        return component;
    }

    @Override
    public Object get() {
        // Creates a new SourceWrapper on every call around the holder's current value; that value
        // must be a ValueSource or the cast throws.
        ValueSource source = (ValueSource) ((ValueHolder) this.instance).value;
        return new SourceWrapper(source);
    }

    /**
     * Maps a finished Task to exactly one status: success gives RESULT_SUCCESS, cancellation gives
     * RESULT_CANCELED, an ApiException gives its own status, and any other exception gives
     * RESULT_INTERNAL_ERROR. Only the success case calls setResult; every other case calls
     * setFailedResult.
     */
    @Override
    public void onComplete(Task task) {
        if (task.isSuccessful()) {
            ((LocationApiMethod)instance).setResult(Status.RESULT_SUCCESS);
        } else {
            if (task.isCanceled()) {
                ((LocationApiMethod)instance).setFailedResult(Status.RESULT_CANCELED);
            } else {
                // A null exception fails the instanceof test below, so it also ends in
                // RESULT_INTERNAL_ERROR.
                Exception exception = task.getException();
                if (exception instanceof ApiException) {
                    Status status = ((ApiException)exception).getStatus();
                    ((LocationApiMethod)instance).setFailedResult(status);
                } else {
                    ((LocationApiMethod)instance).setFailedResult(Status.RESULT_INTERNAL_ERROR);
                }
            }
        }
    }

    /**
     * Leaves instance null; it must be assigned before any role method runs.
     */
    public ServiceComponentProvider() {}
}
