/*
 * Turns a raw flag value into an Integer. An Integer is kept, a Long is narrowed and a String is
 * parsed; any other input, including null or an unparseable string, logs an error naming the flag
 * and yields null.
 */
package unnamed;

import android.util.Log;

public final class IntFlag extends FlagBase {

    public IntFlag(GroupChatUriListener listener, String name, Object defaultValue) {
        super(listener, name, defaultValue);
    }

    @Override
    public final Object parseValue(Object obj) {
        Integer value = null;
        if (obj instanceof Integer) {
            value = (Integer) obj;
        } else if (obj instanceof Long) {
            // Narrowing keeps only the low 32 bits, so 4294967297L becomes 1.
            value = ((Long) obj).intValue();
        } else if (obj instanceof String) {
            try {
                // A successful parse returns at once and skips the logging check below.
                return Integer.parseInt((String) obj);
            } catch (NumberFormatException e) {
                // Handled in the code below.
            }
        }
        if (value == null) {
            String flagName = getName();
            String valueStr = String.valueOf(obj);
            Log.e("PhenotypeFlag", new StringBuilder(IntLogHelper.lengthPlus(24, flagName) + valueStr.length()).append("Invalid int value for ").append(flagName).append(": ").append(valueStr).toString());
        }
        return value;
    }
}
