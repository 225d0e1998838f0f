/*
 * Rebuilds a registrar's component list, swapping each named component for a copy whose factory is
 * a kind-0 ComponentTask, so that creating it is traced under its name.
 */
package app.component2;

import components.Component;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

public final class ComponentWrapper {
    public final List<Component<?>> wrapComponents(ComponentRegistrar registrar) {
        List<Component<?>> result = new ArrayList<>();
        for (Component<?> component : registrar.getComponents()) {
            String componentName = component.name;
            if (componentName != null) {
                // Wrap the factory so that creating the component is traced under its name
                component = new Component<>(componentName, component.providedInterfaces, component.dependencies, component.instantiation, component.type, new ComponentTask(0, componentName, component), component.publishedEvents);
            }
            // The wrapped copy keeps the original component as its payload, so the original
            // factory still does the work. Unnamed components pass through unchanged, and the
            // registrar's order is kept.
            result.add(component);
        }
        return result;
    }
}
