/*
 * Gson adapter for Java arrays, including primitive and generic array types. The factory accepts
 * only array types, resolves the component type and builds an adapter around that component's
 * adapter. Reading collects elements into a list and copies them into a new array, and writing
 * walks the array and writes each element in turn.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;

public final class ObjectArrayAdapter<E> extends TypeAdapter<Object> {

    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson mapper, TypeToken<T> token) {
            Type type = token.type;
            boolean isArray = type instanceof Class && ((Class<?>) type).isArray();
            // Returning null lets Gson try other factories for non-array types.
            if (!(type instanceof GenericArrayType) && !isArray) {
                return null;
            }

            // A generic array type such as List<String>[] gives its generic component; a plain
            // array class gives its component class.
            Type componentType = (type instanceof GenericArrayType)
                    ? ((GenericArrayType) type).getGenericComponentType()
                    : ((Class<?>) type).getComponentType();

            TypeAdapter adapter = mapper.getAdapter(new TypeToken<>(componentType));
            return new ObjectArrayAdapter<>(mapper, adapter, DrawableRequestListener.rawTypeOf(componentType));
        }
    };

    public final Class<E> componentType;
    public final ElementTypeAdapter elementAdapter;

    public ObjectArrayAdapter(Gson mapper, TypeAdapter<E> delegate, Class<E> componentType) {
        this.elementAdapter = new ElementTypeAdapter<>(mapper, delegate, componentType);
        this.componentType = componentType;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        if (in.M() == JsonToken.NULL) {
            in.B();
            return null;
        }

        // The element count is unknown until the array ends, so elements go into a list first.
        ArrayList list = new ArrayList<>();
        in.a();
        while (in.l()) {
            // Reading calls the wrapper's delegate directly, while write below goes through the
            // wrapper itself.
            Object element = elementAdapter.delegate.read(in);
            list.add(element);
        }
        in.i();

        int size = list.size();
        // Array.newInstance and Array.set also work for primitive component types by unboxing each
        // element; e.g. three read elements give an array of length 3.
        Object array = Array.newInstance(componentType, size);
        for (int i = 0; i < size; i++) {
            Array.set(array, i, list.get(i));
        }
        return array;
    }

    @Override
    public void write(JsonWriter out, Object array) throws IOException {
        // A null array leads to a single writer call and no element writes.
        if (array == null) {
            out.m();
            return;
        }

        out.b();
        int length = Array.getLength(array);
        for (int i = 0; i < length; i++) {
            Object element = Array.get(array, i);
            elementAdapter.write(out, element);
        }
        out.i();
    }
}
