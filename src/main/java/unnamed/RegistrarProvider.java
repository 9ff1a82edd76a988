/*
 * Supplier that always returns the ComponentRegistrar given at construction, letting a ready
 * registrar stand where a supplier is expected.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;

public final class RegistrarProvider implements Supplier {
    public final ComponentRegistrar registrar;

    public RegistrarProvider(ComponentRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public final Object get() {
        return registrar;
    }
}
