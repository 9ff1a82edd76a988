/*
 * Runtime-retained marker for fields, parameters and local variables; reflection can see it,
 * though local-variable annotations are never kept in class files.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({
        ElementType.FIELD,
        ElementType.PARAMETER,
        ElementType.LOCAL_VARIABLE})
@MetaAnnotation
public @interface Sensitive2 {}
