/*
 * Runtime-retained javax.inject qualifier that distinguishes bindings of the same type.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(value = RetentionPolicy.RUNTIME)
public @interface Internal {}
