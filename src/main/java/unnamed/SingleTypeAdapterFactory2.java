/*
 * Gson TypeAdapterFactory that hands out one fixed adapter for exactly one class.
 */
package unnamed;

/**
 * Factory implementation which is suited for one concrete type.
 *
 */
public final class SingleTypeAdapterFactory2 implements TypeAdapterFactory {

    public final TypeAdapter typeAdapter;
    public final Class exactType;

    public SingleTypeAdapterFactory2(Class exactType, TypeAdapter typeAdapter) {
        super();
        this.exactType = exactType;
        this.typeAdapter = typeAdapter;
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Matching compares raw types by identity, so subclasses and all other types get null,
        // which makes Gson move on to the next factory; List<String> and List<Integer> share the
        // raw type List.
        return type.rawType == exactType ? typeAdapter : null;
    }

    @Override //java.lang.Object
    public final String toString() {
        return "Factory[type=" + exactType.getName() + ",adapter=" + typeAdapter + "]";
    }
}
