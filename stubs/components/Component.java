// Stand-in for Firebase's Component: what it provides, what it needs and the factory that builds it.
package components;

import java.util.Set;

public final class Component<T> {
    public final String name;
    public final Set<Class<? super T>> providedInterfaces;
    public final Set dependencies;
    public final int instantiation;
    public final int type;
    public final ComponentInstantiator<T> factory;
    public final Set<Class<?>> publishedEvents;

    public Component(String name, Set<Class<? super T>> providedInterfaces, Set dependencies, int instantiation, int type,
            ComponentInstantiator<T> factory, Set<Class<?>> publishedEvents) {
        this.name = name;
        this.providedInterfaces = providedInterfaces;
        this.dependencies = dependencies;
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.publishedEvents = publishedEvents;
    }
}
