/*
 * Turns an Intent, Bundle or ContentValues into a readable one-line string, printing "null" for a
 * null argument; the Intent form prints its extras through the Bundle form.
 */
package com.dortatra.wcl.util;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;

import java.util.Iterator;
import java.util.Set;

public class ObjectPrinter {

    public static String toString(Intent intent) {
        if (intent == null) {
            return "null";
        }

        StringBuilder sb = new StringBuilder();

        sb.append("Intent [");
        sb.append("action=").append(intent.getAction()).append(", type=").append(intent.getType());
        sb.append(", data=").append(intent.getData()).append(", clipData=").append(intent.getClipData());
        sb.append(", extras=").append(toString(intent.getExtras()));
        sb.append("]");

        return sb.toString();
    }

    public static String toString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        // A bundle with a bad parcel cannot be iterated.
        if (IntentExtensions.hasBadParcel(bundle)) {
            return "{bundle with bad parcel}";
        }
        // Also guards the trailing trim below, which assumes at least one entry was written.
        if (bundle.isEmpty()) {
            return "{}";
        }

        StringBuilder buffer = new StringBuilder();
        buffer.append('{');
        for (String key : bundle.keySet()) {
            buffer.append(key).append('=');
            Object value = bundle.get(key);
            // A bundle that contains itself is printed as a marker rather than through its own
            // toString.
            if (value == bundle) {
                buffer.append("(this Map)");
            }
            else {
                buffer.append(value);
            }
            buffer.append(", ");
        }

        // Drops the last ", ", so {a=1, b=2,  becomes {a=1, b=2}.
        buffer.delete(buffer.length() - 2, buffer.length()).append('}');

        return buffer.toString();
    }

    public static String toString(ContentValues values) {
        if (values == null) {
            return "null";
        }

        Set<String> keys = values.keySet();
        Iterator<String> keyIterator = keys.iterator();
        StringBuilder b = new StringBuilder("{");
        // Each value is appended through its own toString, and a null value prints as null.
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            Object value = values.get(key);
            b.append(key).append('=').append(value);
            b.append(", ");
        }
        b.append('}');

        return b.toString();
    }

}
