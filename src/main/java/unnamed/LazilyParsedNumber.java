/*
 * Number backed by the decimal text it was given. Each numeric accessor parses the string on every
 * call, and nothing is cached. Equality, the hash code and toString all use the raw text, and Java
 * serialization writes a BigDecimal in its place.
 */
package unnamed;

import java.io.ObjectStreamException;
import java.math.BigDecimal;

public final class LazilyParsedNumber extends Number {
    public final String value;

    public LazilyParsedNumber(String value) {
        this.value = value;
    }

    @Override
    public final int intValue() {
        String value = this.value;
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            try {
                return (int) Long.parseLong(value);
            } catch (NumberFormatException ignored) {
                return new BigDecimal(value).intValue();
            }
        }
    }

    // Serialized as a BigDecimal.
    private Object writeReplace() throws ObjectStreamException {
        return new BigDecimal(this.value);
    }

    @Override
    public final long longValue() {
        String value = this.value;
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return new BigDecimal(value).longValue();
        }
    }

    @Override
    public final float floatValue() {
        return Float.parseFloat(this.value);
    }

    @Override
    public final double doubleValue() {
        return Double.parseDouble(this.value);
    }

    @Override
    public final String toString() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof LazilyParsedNumber) {
            String thisValue = this.value;
            String otherValue = ((LazilyParsedNumber) obj).value;
            if (thisValue == otherValue || thisValue.equals(otherValue)) {
                return true;
            }
        }
        return false;
    }
}
