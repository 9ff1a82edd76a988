/*
 * Builds a JSON type adapter for a class by reflecting over its declared fields and those of each
 * superclass. createAdapter asks excludeField whether each field takes part in writing, reading or
 * both. It resolves the field's generic type, picks its JSON names, finds an annotation-given or
 * serializer-provided adapter, and collects one BoundField per name in a LinkedHashMap.
 * ObjectTypeAdapter uses that map: reading fills a fresh instance from matching names, and writing
 * emits fields in map order.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates an {@link ObjectTypeAdapter} for object types.
 *
 * <p>The created {@link ObjectTypeAdapter} uses:
 *
 * <ul>
 *   <li>the registered {@link InstanceFactory} of the provided type.
 *   <li>the {@link TypeAdapter} of each object field.
 * </ul>
 */
public final class ReflectiveTypeAdapterFactory implements AdapterFactory {

  public final InstanceFactory constructorConstructor;
  public final FieldNameTranslator fieldNamingStrategy;
  public final AnnotatedTypeAdapterFactory jsonAdapterFactory;

  /**
   * Exclusion settings read by excludeField: excluded classes, a modifier mask, a version, an
   * expose requirement, an inner-class flag and per-direction strategies.
   */
  public final JsonConfig excluder;

  public ReflectiveTypeAdapterFactory(
      InstanceFactory constructorConstructor,
      FieldNameTranslator fieldNamingStrategy,
      JsonConfig excluder,
      AnnotatedTypeAdapterFactory jsonAdapterFactory) {
    this.constructorConstructor = constructorConstructor;
    this.fieldNamingStrategy = fieldNamingStrategy;
    this.excluder = excluder;
    this.jsonAdapterFactory = jsonAdapterFactory;
  }

  // Returns true when the field is bound for the given direction.
  public final boolean excludeField(Field f, boolean serialize) {
    Class<?> fieldTypeClass = f.getType();
    JsonConfig excludeStrategy = excluder;

    if(excludeStrategy.isExcludedClass(fieldTypeClass) ||
       excludeStrategy.isExcludedByStrategy(fieldTypeClass, serialize))
      return false;

    // Any modifier in the mask drops the field; for example, a mask containing Modifier.TRANSIENT
    // drops transient fields.
    if((f.getModifiers() & excludeStrategy.modifiers) != 0)
      return false;

    // A version of -1.0 turns version checks off. Otherwise the field counts only when Since <=
    // version < ScaleFactor value, so at version 1.5 a Since of 2.0 or a ScaleFactor of 1.5
    // excludes it.
    if(excludeStrategy.version != -1.0D) {
      Since sinceAnnotation = f.getAnnotation(Since.class);
      ScaleFactor untilAnnotation = f.getAnnotation(ScaleFactor.class);
      if((sinceAnnotation != null && excludeStrategy.version < sinceAnnotation.value()) ||
         (untilAnnotation != null && excludeStrategy.version >= untilAnnotation.value()))
        return false;
    }

    if(f.isSynthetic())
      return false;

    // With requireExpose set, the field needs a JsonField2 annotation whose flag for this
    // direction is true.
    if(excludeStrategy.requireExpose) {
      JsonField2 annotation = f.getAnnotation(JsonField2.class);
      if((annotation == null) || (serialize ? !annotation.serialize() : !annotation.deserialize()))
        return false;
    }

    // Fields whose type is a non-static member class are dropped unless serializeInnerClasses is
    // set.
    if((!excludeStrategy.serializeInnerClasses) &&
       (f.getType().isMemberClass()) &&
       ((f.getType().getModifiers() & Modifier.STATIC) == 0))
      return false;

    if((f.getType().isAnonymousClass() || f.getType().isLocalClass()) &&
        !Enum.class.isAssignableFrom(f.getType())) // Ignores: enum constants
      return false;

    // Custom strategies run last and only for the current direction; any one returning true
    // excludes the field.
    List<ExclusionStrategy> list = (serialize ? excludeStrategy.serializationStrategies : excludeStrategy.deserializationStrategies);

    if(!list.isEmpty()) {
      FieldAttributes fieldAttributes = new FieldAttributes(f);
      for(ExclusionStrategy strategy : list)
        if(strategy.shouldSkipField(fieldAttributes))
          return false;
    }

    return true;
  }

  public final VersionSentinel versionSentinel = VersionSentinel.INSTANCE;

  @Override
  public final <T> TypeAdapter<T> createAdapter(final JsonSerializer jsonSerializer, final TypeToken<T> type) {
    Class<?> raw = type.rawType;
    // Only primitive classes fail this check; returning null tells the caller this factory
    // declines the type.
    if(!Object.class.isAssignableFrom(raw))
      return null;

    InstanceFactory instanceFactory = constructorConstructor;
    Provider<T> constructor = instanceFactory.create(type);

    LinkedHashMap<String, BoundField> boundFields = new LinkedHashMap<>();
    TypeToken<?> currentType = type;

    // Interfaces get no bound fields, so their adapter only constructs instances and writes empty
    // objects.
    if(!raw.isInterface()) {
      // Walks from the requested class up to, but not including, Object, handling one class's
      // declared fields per pass.
      while(raw != Object.class) {
        Field[] fieldsArray = raw.getDeclaredFields();
        for(Field field : fieldsArray) {
          boolean serialize = excludeField(field, true);
          boolean deserialize = excludeField(field, false);
          if((!serialize) && (!deserialize))
            continue;

          versionSentinel.checkField(field);

          // Resolves type variables against the concrete type being walked, so a field declared as
          // T in Box<T>, reached through Box<String>, gets String.
          Type fieldType = DrawableRequestListener.resolve(currentType.runtimeType, raw, field.getGenericType(), new HashSet<>());
          PropertyName fieldAnnotation = field.getAnnotation(PropertyName.class);
          List<String> fieldNames;
          // Without PropertyName the naming strategy derives a single name; with it, the primary
          // name comes first, followed by any alternates.
          if(fieldAnnotation == null) {
            String name = fieldNamingStrategy.translateName(field);
            fieldNames = Collections.singletonList(name);
          } else {
            String serializedName = fieldAnnotation.value();
            String[] alternate = fieldAnnotation.alternate();
            if(alternate.length == 0) {
              fieldNames = Collections.singletonList(serializedName);
            } else {
              List<String> fieldNames0 = fieldNames = new ArrayList<>(alternate.length + 1);
              fieldNames0.add(serializedName);
              for(String string : alternate)
                fieldNames0.add(string);
            }
          }
          BoundField boundField = null;
          for(int j = 0, size = fieldNames.size(); j < size; ++j) {
            String name = fieldNames.get(j);
            // Only the first name is written; alternates are accepted when reading only.
            if(j != 0) {
              serialize = false;
            }
            TypeToken<T> typeToken0 = new TypeToken<>(fieldType);
            boolean isPrimitive = PrimitiveTypes.WRAPPER_TYPES.containsKey(typeToken0.rawType);
            TypeAdapter<?> mapped = null;
            TypeAnnotation2 annotation = field.getAnnotation(TypeAnnotation2.class);
            if(annotation != null) {
              jsonAdapterFactory.getClass();
              mapped = AnnotatedTypeAdapterFactory.createAdapter(instanceFactory, jsonSerializer, typeToken0, annotation);
            }
            boolean jsonAdapterPresent = mapped != null;
            if(mapped == null)
              mapped = jsonSerializer.getAdapter(typeToken0);

            BoundField currentField = new FieldBinding(name, serialize, deserialize, field, jsonAdapterPresent, mapped, jsonSerializer, typeToken0, isPrimitive);
            // put returns any binding already under this name, and the first such collision is
            // kept for the error below. A subclass field and a superclass field both named id
            // therefore make createAdapter throw.
            BoundField previousField = boundFields.put(name, currentField);
            if(boundField == null)
              boundField = previousField;
          }
          if(boundField != null)
            throw new IllegalArgumentException(type.runtimeType + " declares multiple JSON fields named " + boundField.name);
        }
        // Moves to the superclass, resolved against the current type so its generic fields also
        // resolve, e.g. Base<T> reached from Sub extends Base<Long>.
        Type superType = raw.getGenericSuperclass();
        currentType = new TypeToken<>(DrawableRequestListener.resolve(currentType.runtimeType, raw, superType, new HashSet<>()));
        raw = currentType.rawType;
      }
    }

    // LinkedHashMap keeps insertion order, so subclass fields come before superclass fields when
    // writing.
    return new ObjectTypeAdapter<>(constructor, boundFields);
  }

  /**
   * One JSON name bound to a field, with flags saying whether it is written and whether it is
   * read.
   */
  public static abstract class BoundField {
    public final String name;
    public final boolean serialized;
    public final boolean deserialized;

    public BoundField(String name, boolean serialized, boolean deserialized) {
      this.name = name;
      this.serialized = serialized;
      this.deserialized = deserialized;
    }

    public abstract boolean shouldWrite(Object value) throws IOException, IllegalAccessException;
    public abstract void readField(JsonReader reader, Object value) throws IOException, IllegalAccessException;
    public abstract void writeField(JsonWriter writer, Object value) throws IOException, IllegalAccessException;
  }

  public static final class ObjectTypeAdapter<T> extends TypeAdapter<T> {
    public final Provider<T> constructor;
    public final Map<String, ReflectiveTypeAdapterFactory.BoundField> boundFields;

    public ObjectTypeAdapter(Provider<T> constructor, LinkedHashMap<String, ReflectiveTypeAdapterFactory.BoundField> boundFields) {
      this.constructor = constructor;
      this.boundFields = boundFields;
    }

    @Override
    public final T read(JsonReader in) throws IOException {
      // A JSON null yields a null result without invoking the constructor provider.
      if(in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      T instance = constructor.get();
      try {
        in.beginObject();
        while(in.hasNext()) {
          String name = in.nextName();
          BoundField field = boundFields.get(name);
          // Unknown names and bindings not marked for reading are skipped, so extra JSON keys do
          // not fail the read.
          if(field == null || (!field.deserialized)) {
            in.skipValue();
          } else {
            field.readField(in, instance);
          }
        }
      } catch(IllegalStateException e) {
        // Reader state errors are rethrown wrapped; reflective access failures become
        // AssertionError.
        throw new WrappedException(e);
      } catch(IllegalAccessException e) {
        throw new AssertionError(e);
      }
      in.endObject();
      return instance;
    }

    @Override
    public final void write(JsonWriter out, T value) throws IOException {
      if(value == null) {
        out.nullValue();
        return;
      }

      out.beginObject();
      try {
        for(BoundField field : boundFields.values()) {
          // Each binding decides through shouldWrite whether its value appears; skipped ones emit
          // neither name nor value.
          if(field.shouldWrite(value)) {
            out.name(field.name);
            field.writeField(out, value);
          }
        }
      } catch(IllegalAccessException e) {
        throw new AssertionError(e);
      }
      out.endObject();
    }
  }
}
