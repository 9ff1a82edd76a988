/*
 * Identifies a value by its class together with a qualifier annotation type, with Unqualified
 * standing for no qualifier. Two keys are equal only when both parts are equal, so keys can be
 * used as map keys.
 */
package unnamed;

import java.lang.annotation.Annotation;

public final class Key<T> {
    public final Class<? extends Annotation> annotationType;
    public final Class<T> type;
  
  
    public Key(Class<? extends Annotation> annotationType, Class<T> type) {
      this.annotationType = annotationType;
      this.type = type;
    }

    public static <T> Key<T> of(Class<T> type) {
      return new Key<>(Unqualified.class, type);
    }
  
    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      // Requires the exact same runtime class, so a subclass instance is never equal to a Key.
      if (o == null || getClass() != o.getClass()) return false;
      Key<?> that = (Key<?>) o;
      return type.equals(that.type)
          && annotationType.equals(that.annotationType);
    }
  
    @Override
    public int hashCode() {
      int result = type.hashCode();
      // Mixes the two hashes with the usual multiplier of 31, in step with equals, which compares
      // both fields.
      result = 31 * result + annotationType.hashCode();
      return result;
    }

    @Override
    public String toString() {
        // Key.of(String.class) prints as java.lang.String, while a qualified key prints as "@",
        // then the annotation's class name, a space and the type name.
        if(annotationType == Unqualified.class)
                return type.getName();

        return "@" + annotationType.getName() + " " + type.getName();
    }
  
    /** An annotation type used to represent no annotation. */
    public @interface Unqualified {}
}
