// Stand-in for Firebase's app component container: builds each component once, on first get. A type with
// no registered factory is built through its public constructor from other components (the crash reporting
// component's holder is built this way from the crash reporter core registered below).
package components;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import crash.CrashReporterCore;

/**
 * Firebase's ComponentContainer is an interface. Here it is a class with one shared instance, and
 * it can also build types that were never registered.
 */
public class ComponentContainer {
    private static ComponentContainer instance;

    private final Map<Class<?>, ComponentInstantiator<?>> factories = new HashMap<>();
    private final Map<Class<?>, Object> instances = new HashMap<>();

    public static synchronized ComponentContainer getInstance() {
        if (instance == null) {
            ComponentContainer container = new ComponentContainer();
            container.add(new Component<CrashReporterCore>("fire-cls", Collections.singleton(CrashReporterCore.class),
                    Collections.emptySet(), 0, 0, c -> new CrashReporterCore(), Collections.emptySet()));
            instance = container;
        }
        return instance;
    }

    public synchronized void add(Component<?> component) {
        for (Class<?> type : component.providedInterfaces) factories.put(type, component.factory);
    }

    public synchronized void put(Class<?> type, Object value) { instances.put(type, value); }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(Class<T> type) {
        Object value = instances.get(type);
        if (value == null) {
            value = factories.containsKey(type) ? factories.get(type).create(this) : build(type);
            if (value != null) instances.put(type, value);
        }
        return (T) value;
    }

    private Object build(Class<?> type) {
        Constructor<?>[] constructors = type.getConstructors();
        if (constructors.length != 1 || constructors[0].getParameterCount() == 0) return null;
        Class<?>[] params = constructors[0].getParameterTypes();
        Object[] args = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
            if (!factories.containsKey(params[i]) && !instances.containsKey(params[i])) return null;
            args[i] = get(params[i]);
        }
        try {
            return constructors[0].newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build component " + type.getName(), e);
        }
    }

    /** The application context is read from the container like any other component. */
    public static void setContext(Context context) { getInstance().put(Context.class, context.getApplicationContext()); }
}
