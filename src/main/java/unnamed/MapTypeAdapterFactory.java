/*
 * JSON type adapter factory for Map types. b inspects the requested type, resolves its key and
 * value types, takes an adapter for each from gson, and returns a MapAdapter that reads and writes
 * maps. Reading accepts either an object or an array of key/value pairs. Writing emits an object,
 * or, when serializeComplexKeys is set and some key serializes to a structured element, an array
 * of pairs. The map instance itself comes from the instance-creator lookup passed to the
 * constructor.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public final class MapTypeAdapterFactory implements s76 {
    public final gf1 instanceCreators;
    /**
     * When false, every key is written with String.valueOf, even a key that is a structured
     * object.
     */
    public final boolean serializeComplexKeys;

    public MapTypeAdapterFactory(gf1 instanceCreators, boolean serializeComplexKeys) {
        this.instanceCreators = instanceCreators;
        this.serializeComplexKeys = serializeComplexKeys;
    }

    @Override
    public final <T> r76<T> b(zm2 gson, f86<T> typeToken) {
        r76 keyTypeAdapter;
        Type type = typeToken.b;
        // Non-Map raw types yield null. Only Map and its subtypes get an adapter from this
        // factory.
        if (!Map.class.isAssignableFrom(typeToken.a)) {
            return null;
        }
        Class<?> rawType = a_2.e(type);
        Type[] keyAndValueTypes = null;
        // Properties is treated as String to String, regardless of its declared generic supertype.
        if (type == Properties.class) {
            keyAndValueTypes = new Type[]{String.class, String.class};
        } else {
            if (type instanceof WildcardType) {
                // For a wildcard such as ? extends Map<String, Integer>, the first upper bound is
                // used.
                type = ((WildcardType) type).getUpperBounds()[0];
            }
            c.b(Map.class.isAssignableFrom(rawType));
            // Resolves the Map<K, V> view of the requested type through its supertypes. For a raw
            // Map the result is not parameterized, so both type arguments fall back to Object.
            Type mapType = a_2.f(type, rawType, a_2.d(type, rawType, Map.class), new HashSet());
            if (mapType instanceof ParameterizedType) {
                keyAndValueTypes = ((ParameterizedType) mapType).getActualTypeArguments();
            } else {
                keyAndValueTypes = new Type[]{Object.class, Object.class};
            }
        }
        Type keyType = keyAndValueTypes[0];
        // Boolean keys get the dedicated boolean adapter instead of the registered one
        if (keyType != Boolean.TYPE && keyType != Boolean.class) {
            keyTypeAdapter = gson.h(new f86<>(keyType));
        } else {
            keyTypeAdapter = u76.c;
        }
        // The map creator is looked up for the full requested type, not just for Map.
        return new MapAdapter(gson, keyAndValueTypes[0], keyTypeAdapter, keyAndValueTypes[1], gson.h(new f86<>(keyAndValueTypes[1])), this.instanceCreators.a(typeToken));
    }

    public final class MapAdapter<K, V> extends r76 {
        public final t76 keyAdapter;
        public final t76 valueAdapter;
        public final mb4<? extends Map<K, V>> mapCreator;

        public MapAdapter(zm2 gson, Type keyType, r76<K> keyTypeAdapter, Type valueType, r76<V> valueTypeAdapter, mb4<? extends Map<K, V>> mapCreator) {
            this.keyAdapter = new t76<>(gson, keyTypeAdapter, keyType);
            this.valueAdapter = new t76<>(gson, valueTypeAdapter, valueType);
            this.mapCreator = mapCreator;
        }

        @Override
        public final Object a(yf3 jsonReader) throws IOException {
            Map map;
            dg3 token = jsonReader.M();
            if (token == dg3.NULL) {
                jsonReader.B();
                map = null;
            } else {
                map = this.mapCreator.f();
                dg3 beginArray = dg3.BEGIN_ARRAY;
                t76 keyTypeAdapter = this.keyAdapter;
                t76 valueTypeAdapter = this.valueAdapter;
                if (token == beginArray) {
                    jsonReader.a();
                    while (jsonReader.l()) {
                        jsonReader.a();
                        Object key = keyTypeAdapter.b.a(jsonReader);
                        // Map.put returns the previous value, so a non-null result means the key
                        // repeated, and reading stops with a duplicate-key exception.
                        if (map.put(key, valueTypeAdapter.b.a(jsonReader)) == null) {
                            jsonReader.i();
                        } else {
                            throw new cg3(ErrorLogger.withPrefix(key, "duplicate key: "));
                        }
                    }
                    jsonReader.i();
                } else {
                    jsonReader.b();
                    while (jsonReader.l()) {
                        ev.a.e(jsonReader);
                        Object key = keyTypeAdapter.b.a(jsonReader);
                        if (map.put(key, valueTypeAdapter.b.a(jsonReader)) != null) {
                            throw new cg3(ErrorLogger.withPrefix(key, "duplicate key: "));
                        }
                    }
                    jsonReader.j();
                }
            }
            return map;
        }

        @Override
        public final void b(gg3 jsonWriter, Object obj) throws IOException {
            rf3 element;
            Map map = (Map) obj;
            if (map == null) {
                jsonWriter.m();
                return;
            }
            MapTypeAdapterFactory mapTypeAdapterFactory = MapTypeAdapterFactory.this;
            boolean serializeComplexKeys = mapTypeAdapterFactory.serializeComplexKeys;
            t76 valueTypeAdapter = this.valueAdapter;
            if (!serializeComplexKeys) {
                jsonWriter.e();
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    jsonWriter.k(String.valueOf(entry.getKey()));
                    valueTypeAdapter.b(jsonWriter, entry.getValue());
                }
                jsonWriter.j();
                return;
            }
            // Every key is first turned into a tree element, so the layout is decided before
            // anything is written. Values are held in a parallel list with the same indexes.
            ArrayList keyElements = new ArrayList(map.size());
            ArrayList values = new ArrayList(map.size());
            int i = 0;
            boolean hasComplexKeys = false;
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                Object key = entry.getKey();
                t76 keyTypeAdapter = this.keyAdapter;
                keyTypeAdapter.getClass();
                try {
                    fg3 treeWriter = new fg3();
                    keyTypeAdapter.b(treeWriter, key);
                    element = treeWriter.I();
                } catch (IOException e) {
                    throw new sf3(e);
                }
                keyElements.add(element);
                values.add(entry.getValue());
                // A single of3 or uf3 key is enough to switch the whole map to the pair-array
                // layout.
                hasComplexKeys |= (element instanceof of3) || (element instanceof uf3);
            }
            // Complex keys are written as an array of [key, value] pairs
            if (hasComplexKeys) {
                jsonWriter.b();
                int size = keyElements.size();
                while (i < size) {
                    jsonWriter.b();
                    rf3 keyElement = (rf3) keyElements.get(i);
                    // Each key element is written through u76$u.d, then its value through the
                    // value adapter, inside one inner array.
                    u76.A.getClass();
                    u76$u.d(keyElement, jsonWriter);
                    valueTypeAdapter.b(jsonWriter, values.get(i));
                    jsonWriter.i();
                    i++;
                }
                jsonWriter.i();
                return;
            }
            jsonWriter.e();
            int size2 = keyElements.size();
            while (i < size2) {
                rf3 keyElement = (rf3) keyElements.get(i);
                keyElement.getClass();
                // Names follow the key element's kind. A numeric value is named with
                // String.valueOf of its number, a Boolean true becomes "true", a String is used as
                // is, and a tf3 element becomes "null".
                boolean isPrimitive = keyElement instanceof xf3;
                String name;
                if (isPrimitive) {
                    if (isPrimitive) {
                        xf3 primitive = (xf3) keyElement;
                        Object value = primitive.a;
                        if (value instanceof Number) {
                            name = String.valueOf(primitive.k());
                        } else if (value instanceof Boolean) {
                            name = Boolean.toString(primitive.j());
                        } else if (value instanceof String) {
                            name = primitive.g();
                        } else {
                            throw new AssertionError();
                        }
                    } else {
                        throw new IllegalStateException("Not a JSON Primitive: " + keyElement);
                    }
                } else if (keyElement instanceof tf3) {
                    name = "null";
                } else {
                    throw new AssertionError();
                }
                jsonWriter.k(name);
                valueTypeAdapter.b(jsonWriter, values.get(i));
                i++;
            }
            jsonWriter.j();
        }
    }
}
