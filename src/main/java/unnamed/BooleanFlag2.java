/*
 * Converts a flag's raw value to a Boolean. Boolean values pass through unchanged, and strings are
 * matched against the true and false patterns. Anything else, including unmatched strings and
 * null, is logged as invalid and yields null.
 */
package unnamed;

import android.util.Log;

public final class BooleanFlag2 extends FlagBase {
  public BooleanFlag2(GroupChatUriListener containsMessage, String name, Object defaultValue) {
    super(containsMessage, name, defaultValue);
  }

  @Override
  public final Object parseBoolean(Object value) {
    if (value instanceof Boolean) {
      return (Boolean) value;
    } else if (value instanceof String) {
      String stringValue = (String) value;
      if (FlagPatterns.TRUE_PATTERN.matcher(stringValue).matches()) {
        return true;
      } else if (FlagPatterns.FALSE_PATTERN.matcher(stringValue).matches()) {
        return false;
      }
    }

    String name = getFlagName();
    String valueString = String.valueOf(value);
    // 28 is the length of the two fixed pieces, "Invalid boolean value for " and ": ", which is
    // used to presize the builder.
    int capacity = StringSizes.capacity(28, name);
    int size = valueString.length() + capacity;
    Log.e("PhenotypeFlag",
        new StringBuilder(size).append("Invalid boolean value for ").append(name).append(": ").append(valueString).toString());
    return null;
  }
}
