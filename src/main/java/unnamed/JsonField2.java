package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks whether a member field takes part in serialization and deserialization.
 * <p>
 * Note if all the flags are {@code true} which is the default you don't need this annotation.
 * </p>
 */

@Target({ElementType.FIELD})
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface JsonField2 {


    /**
     * Specifies if a member field should be deserialized. By default
     * {@code deserialize=true}
     */
    public boolean deserialize() default true;

    /**
     * Specifies if a member field should be serialized. By default
     * {@code serialize=true}
     */
    public boolean serialize() default true;

}
