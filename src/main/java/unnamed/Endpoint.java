package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marker annotation that identifies a REST endpoint method.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Endpoint {

    /**
     * @return HTTP request method
     */
    String method();

    /**
     * @return HTTP request path (with or without parameters)
     */
    String path() default "";

    /**
     * Indicates if Request method has body.
     *
     * @return true if request method is provided with body (e.g. POST, PUT)
     */
    boolean hasBody() default false;

}
