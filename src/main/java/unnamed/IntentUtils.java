/*
 * ORs one flag bit into the intent, keeping every flag already set.
 */
package unnamed;

import android.content.Intent;

public final class IntentUtils {
    public static void addNewTaskFlag(Intent intent) {
        intent.setFlags(intent.getFlags() | 268435456);
    }
}
