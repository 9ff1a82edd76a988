/*
 * Registry of type converters grouped under string keys, with the keys kept in first-registration
 * order. Both methods synchronize on the registry, so registration and lookup do not interleave.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ConverterRegistry2 {

    /**
     * Records key order; lookups walk the groups in this order.
     */
    public final ArrayList keys = new ArrayList();
    public final HashMap converters = new HashMap();

    public static final class TypeConverter<T, R> {

        public final Class<T> inputType;
        public final TypeDecoder<T, R> converter;
        public final Class<R> outputType;

        public TypeConverter(@NonNull Class<T> cls, @NonNull Class<R> cls2, TypeDecoder<T, R> typeDecoder) {
            this.inputType = cls;
            this.outputType = cls2;
            this.converter = typeDecoder;
        }
    }

    @NonNull
    public final synchronized List<TypeConverter<?, ?>> getOrCreate(@NonNull String str) {
        // A key is appended once, on its first request, so repeated calls keep its original place.
        if (!keys.contains(str)) {
            keys.add(str);
        }
        // The group list is created lazily and returned live, so callers register converters by
        // adding to it.
        List<TypeConverter<?, ?>> list = (List) converters.get(str);
        if (list == null) {
            list = new ArrayList();
            converters.put(str, list);
        }
        return list;
    }

    @NonNull
    public final synchronized ArrayList findConverters(@NonNull Class cls, @NonNull Class cls2) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        Iterator it = keys.iterator();
        while (it.hasNext()) {
            List list = (List) converters.get((String) it.next());
            if (list != null) {
                Iterator it2 = list.iterator();
                while (it2.hasNext()) {
                    TypeConverter typeConverter = (TypeConverter) it2.next();
                    if (typeConverter.inputType.isAssignableFrom(cls)) {
                        if (cls2.isAssignableFrom(typeConverter.outputType)) {
                            // Duplicate output types from different converters or keys are listed
                            // only once, at their first position.
                            if (!arrayList.contains(typeConverter.outputType)) {
                                arrayList.add(typeConverter.outputType);
                            }
                        }
                    }
                }
            }
        }
        return arrayList;
    }
}
