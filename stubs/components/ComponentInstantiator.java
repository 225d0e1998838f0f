// Stand-in for Firebase's ComponentFactory: builds a component's instance from the container.
package components;

public interface ComponentInstantiator<T> {
    T create(ComponentContainer container);
}
