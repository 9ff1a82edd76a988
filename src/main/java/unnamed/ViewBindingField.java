/*
 * Field-only marker annotation kept in source alone, so it is gone after compilation and has no
 * runtime effect.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target( ElementType.FIELD )
@Retention( RetentionPolicy.SOURCE )
public @interface ViewBindingField
{
}
