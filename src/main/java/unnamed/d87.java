/*
 * When run, logs a warning that the intent's action took too long to process, then calls a() on
 * the held k67.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

public final class d87 implements Runnable {
    public final k67 a;
    public final Intent b;

    public d87(k67 a, Intent b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void run() {
        String action = this.b.getAction();
        String actionText = String.valueOf(action);
        int actionLength = actionText.length();

        // 61 is the combined length of the two fixed message parts (41 + 20), so the builder never
        // resizes. A null action is counted and appended as "null".
        int extraLength = 61;

        StringBuilder message = new StringBuilder(actionLength + extraLength);
        message.append("Service took too long to process intent: ");
        message.append(action);
        message.append(" App may get closed.");

        Log.w("EnhancedIntentService", message.toString());

        this.a.a();
    }
}
