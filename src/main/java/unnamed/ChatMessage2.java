/*
 * Chat message contract exposing a string id and an integer type, with a nested source-only marker
 * annotation.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ChatMessage2 {
    String getId();

    int getType();

    @Retention(RetentionPolicy.SOURCE)
    @interface SourceOnlyMarker {
    }
}
