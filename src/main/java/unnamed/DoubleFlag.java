/*
 * Converts a raw flag value into a Double, or logs an error and returns null when it cannot.
 */
package unnamed;

import android.util.Log;

public final class DoubleFlag extends FlagBase {

    public DoubleFlag(GroupChatUriListener group_chat_uri_listener, String str, Object obj) {
        super(group_chat_uri_listener, str, obj);
    }

    @Override
    public final Object toDouble(Object obj) {
        if (obj instanceof Double) {
            return (Double) obj;
        } else if (obj instanceof Float) {
            // A Float is widened to double.
            return Double.valueOf((double) ((Float) obj).floatValue());
        } else {
            if (obj instanceof String) {
                try {
                    // A String is parsed, so "1.5" gives 1.5. Text that fails to parse falls
                    // through to the error below, as do other types such as Integer.
                    return Double.valueOf(Double.parseDouble((String) obj));
                } catch (NumberFormatException unused) {
                }
            }
            String name = getFlagName();
            String valueOf = String.valueOf(obj);
            // 27 is the length of the fixed text "Invalid double value for " together with ": ",
            // so the builder is sized for the whole message.
            StringBuilder sb = new StringBuilder(IntLogHelper.lengthPlus(27, name) + valueOf.length());
            sb.append("Invalid double value for ");
            sb.append(name);
            sb.append(": ");
            sb.append(valueOf);
            Log.e("PhenotypeFlag", sb.toString());
            // Null tells the caller that no usable double was found.
            return null;
        }
    }
}
