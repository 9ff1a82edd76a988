package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Indicate that the annotated element is a source text only. */
@Retention(RetentionPolicy.SOURCE)
public @interface SourceOnly
{
}
