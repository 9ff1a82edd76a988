/*
 * Builds a Gson type adapter for any class that carries TypeAnnotation2. create returns null for
 * classes without the annotation, which lets Gson try its other factories. createAdapter
 * constructs the class named by the annotation's value through the InstanceFactory. It then uses
 * that instance directly as an adapter, asks it to create one as a factory, or wraps its
 * serializer and deserializer halves in a TreeTypeAdapter.
 */
package unnamed;

import com.google.gson.Gson;

public final class AnnotatedTypeAdapterFactory implements TypeAdapterFactory {
   public final InstanceFactory constructorConstructor;

   public AnnotatedTypeAdapterFactory(InstanceFactory constructorConstructor) {
      this.constructorConstructor = constructorConstructor;
   }

   @Override
   public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> targetType) {
      Class<?> rawType = targetType.rawType;
      TypeAnnotation2 annotation = rawType.getAnnotation(TypeAnnotation2.class);
      if (annotation == null) {
         return null;
      } else {
         return createAdapter(this.constructorConstructor, gson, targetType, annotation);
      }
   }

   public static TypeAdapter createAdapter(InstanceFactory constructorConstructor, Gson gson, TypeToken type, TypeAnnotation2 annotation) {
      // Constructs the class named by the annotation through the instance factory; the kind of
      // object this yields decides which branch below builds the adapter.
      Object instance = constructorConstructor.create(new TypeToken<>(annotation.value())).construct();
      TypeAdapter adapter;
      if (instance instanceof TypeAdapter) {
         adapter = (TypeAdapter)instance;
      } else if (instance instanceof TypeAdapterFactory) {
         adapter = ((TypeAdapterFactory)instance).create(gson, type);
      } else {
         boolean isSerializer = instance instanceof JsonSerializer;
         if (!isSerializer && !(instance instanceof Deserializer)) {
            throw new IllegalArgumentException("Invalid attempt to bind an instance of " + instance.getClass().getName() + " as a @JsonAdapter for " + DrawableRequestListener.typeName(type.type) + ". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory, JsonSerializer or JsonDeserializer.");
         }

         // An instance may implement one or both of the two interfaces, and the missing half is
         // passed to the TreeTypeAdapter as null.
         JsonSerializer serializer = isSerializer ? (JsonSerializer)instance : null;
         Deserializer deserializer = instance instanceof Deserializer ? (Deserializer)instance : null;
         adapter = new TreeTypeAdapter<>(serializer, deserializer, gson, type, null);
      }

      // A factory may return null for a type it does not handle; that null is returned as is, so
      // nullSafe wraps only a real adapter.
      return adapter != null && annotation.nullSafe() ? new NullSafeAdapter(adapter) : adapter;
   }
}
