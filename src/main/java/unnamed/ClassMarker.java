/*
 * Declares three member-less marker annotations, kept in class files but not readable at runtime.
 * The outer one applies to types, one nested marker applies to types or methods, and the other
 * applies to types.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface ClassMarker {
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.TYPE, ElementType.METHOD})
    @interface TypeOrMethodMarker {}

    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.TYPE})
    @interface TypeMarker {}
}
