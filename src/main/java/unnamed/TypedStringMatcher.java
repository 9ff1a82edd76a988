package unnamed;

/**
 * Gives its type and whether it accepts a payload.
 */
public interface TypedStringMatcher {
  int getType();

  boolean accepts(@NonNull2 String payload);
}
