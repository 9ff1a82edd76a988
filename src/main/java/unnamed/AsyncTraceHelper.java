/*
 * Opens an Android async trace section identified by a name and a cookie.
 */
package unnamed;

import android.os.Trace;

public final class AsyncTraceHelper {
    public static void beginAsync(int cookie, String sectionName) {
        Trace.beginAsyncSection(sectionName, cookie);
    }
}
