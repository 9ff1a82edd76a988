/*
 * Returns the registrar's components in their original order, replacing each one that has a name
 * with a new component. The new component's factory is a ComponentWrapper built from that name and
 * the original component, and its interfaces, dependencies, instantiation, type and published
 * events are copied over.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds each named component of a registrar with a factory wrapping the original component.
 */
public final class ComponentMapper implements ComponentsProvider {

    @Override
    public List<FirebaseComponent<?>> getComponents(ComponentRegistrar registrar) {
        List<FirebaseComponent<?>> buildComponents = new ArrayList<>();

        final List<FirebaseComponent<?>> components = registrar.getComponents();

        for (FirebaseComponent<?> component : components) {
            final String name = component.name;
            // Unnamed components are added unchanged, so the result always has one entry per input
            // component.
            if (name != null) {
                ComponentWrapper fact = new ComponentWrapper(name, component);
                component = new FirebaseComponent<>(
                        name,
                        component.providedInterfaces,
                        component.dependencies,
                        component.instantiation,
                        component.type,
                        fact,
                        component.publishedEvents);
            }
            buildComponents.add(component);
        }

        return buildComponents;
    }

}
