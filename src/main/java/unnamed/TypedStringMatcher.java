/*
 * Reports an integer type and whether it accepts a given string payload.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface TypedStringMatcher {
  int getType();

  boolean accepts(@NonNull String payload);
}
