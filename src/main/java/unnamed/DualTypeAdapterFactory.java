/*
 * Gson factory that hands one shared adapter to two exact classes and declines every other type.
 */
package unnamed;

public final class DualTypeAdapterFactory implements TypeAdapterFactory {
    public final Class exactType;
    public final Class alternateType;
    public final TypeAdapter adapter;

    public DualTypeAdapterFactory(Class first, Class second, TypeAdapter adapter) {
        this.exactType = first;
        this.alternateType = second;
        this.adapter = adapter;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson mapper, TypeToken<T> token) {
        Class<? super T> raw = token.rawType;
        // Raw types are compared by identity, so a subclass of either class gets null and Gson
        // consults other factories.
        return (raw == exactType || raw == alternateType) ? adapter : null;
    }

    @Override
    public String toString() {
        return "Factory[type=" + alternateType.getName() + "+" + exactType.getName() + ",adapter=" + adapter + "]";
    }
}
