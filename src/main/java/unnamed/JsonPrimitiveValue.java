package unnamed;

import java.math.BigInteger;

public final class JsonPrimitiveValue extends JsonElement {

  /**
   * Both primitive and boxed classes are listed so setValue accepts any boxed primitive.
   */
  public static final Class<?>[] PRIMITIVE_TYPES = { int.class, long.class, short.class,
      float.class, double.class, byte.class, boolean.class, char.class, Integer.class, Long.class,
      Short.class, Float.class, Double.class, Byte.class, Boolean.class, Character.class
  };

  public Object value;

  /**
   * Create a primitive containing a boolean value.
   *
   * @param value The boolean value to be contained within the primitive.
   */
  public JsonPrimitiveValue(Boolean value) {
    // The cast routes through setValue(Object) so validation and char conversion are shared.
    setValue((Object) value);
  }

  /**
   * Create a primitive containing a Number.
   *
   * @param value The Number value to be contained within the primitive.
   */
  public JsonPrimitiveValue(Number value) {
    setValue((Object) value);
  }

  /**
   * Create a primitive containing a String value.
   *
   * @param value The String value to be contained within the primitive.
   */
  public JsonPrimitiveValue(String value) {
    setValue((Object) value);
  }

  public JsonPrimitiveValue() {
  }

  @Override
  public String getAsString() {
    if (value instanceof Number) {
      // Goes through getNumber so a number stored as a string is handled lazily.
      return getNumber().toString();
    } else if (value instanceof Boolean) {
      return ((Boolean) value).toString();
    } else {
      return (String) value;
    }
  }

  @Override public int getAsInt() {
    // Non-numeric values are parsed from their string form; unparsable text throws
    // NumberFormatException.
    return value instanceof Number ? getNumber().intValue() : Integer.parseInt(getAsString());
  }

  public boolean getAsBoolean() {
    if (value instanceof Boolean) {
      return (Boolean) value;
    } else {
      // Any string other than "true", ignoring case, yields false.
      return Boolean.parseBoolean(getAsString());
    }
  }

  public Number getNumber() {
    // Strings are wrapped in LazilyParsedNumber, so parsing is deferred until a numeric accessor
    // is called.
    return (value instanceof String) ? new LazilyParsedNumber((String) value) : (Number) value;
  }

  public void setValue(Object primitive) {
    if (primitive instanceof Character) {
      // convert characters to strings since in JSON, characters are represented as a single
      // character string
      char c = (Character) primitive;
      this.value = String.valueOf(c);
    } else {
      boolean valid = primitive instanceof Number || primitive instanceof String;
      if (!valid) {
        // A null primitive reaches this call and throws NullPointerException.
        Class<?> classOfPrimitive = primitive.getClass();
        for (Class<?> standardPrimitive : PRIMITIVE_TYPES) {
          if (standardPrimitive.isAssignableFrom(classOfPrimitive)) {
            valid = true;
            break;
          }
        }
      }
      // Rejects anything that is not a number, string, boolean or character.
      ByteUtils.checkArgument(valid);
      this.value = primitive;
    }
  }

  @Override public int hashCode() {
    if (value == null) {
      return 31;
    }

    // Using recommended hashing algorithm from Effective Java for longs and doubles
    if (isIntegralNumber((JsonPrimitiveValue) this)) {
      long value = getNumber().longValue();
      return (int) (value ^ (value >>> 32));
    }
    if (value instanceof Number) {
      // Non-integral numbers hash by double bits; for example, 1.5f and 1.5d share a hash.
      long value = Double.doubleToLongBits(getNumber().doubleValue());
      return (int) (value ^ (value >>> 32));
    }
    return value.hashCode();
  }

  public static boolean isIntegralNumber(JsonPrimitiveValue primitive) {
    Object value = primitive.value;
    if (value instanceof Number) {
      Number number = (Number) value;
      return number instanceof BigInteger || number instanceof Long || number instanceof Integer
          || number instanceof Short || number instanceof Byte;
    }
    return false;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    JsonPrimitiveValue other = (JsonPrimitiveValue) obj;
    if (value == null) {
      return other.value == null;
    }
    // Integral values compare as longs, so Integer 5 equals Long 5.
    if (isIntegralNumber(this) && isIntegralNumber(other)) {
      return getNumber().longValue() == other.getNumber().longValue();
    }
    if ((value instanceof Number) && (other.value instanceof Number)) {
      double a = getNumber().doubleValue();
      // Java standard types other than double return true for two NaN. So, need special handling for double.
      double b = other.getNumber().doubleValue();
      // Treats two NaNs as equal so equals stays reflexive for NaN values.
      return (a == b) || (Double.isNaN(a) && Double.isNaN(b));
    }
    return value.equals(other.value);
  }
}
