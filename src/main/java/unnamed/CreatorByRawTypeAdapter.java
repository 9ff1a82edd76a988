/*
 * Provider that returns whatever its ValueSupplier yields; InstanceFactory builds it when a
 * supplier is registered for the raw class. get() never reads type.
 */
package unnamed;

import java.lang.reflect.Type;

public final class CreatorByRawTypeAdapter implements Provider {

    public final ValueSupplier supplier;
    public final Type type;

    public CreatorByRawTypeAdapter(ValueSupplier supplier, Type type) {
        this.supplier = supplier;
        this.type = type;
    }

    @Override
    public final Object get() {
        return supplier.get();
    }
}
