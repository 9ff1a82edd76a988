/*
 * Preference cleanup that removes the call_composer_for_video_calls key; it also acts as a
 * history-deletion callback and offers a helper returning the current stack trace.
 */
package unnamed;

import com.dortatra.wcl.api.HistoryAPI;

public final class DeleteHistoryListener implements HistoryAPI.DeleteHistoryCallback, PreferenceCleanup {
    public static StackTraceElement[] currentStackTrace() { return (new Throwable()).getStackTrace(); }

    @Override
    public void cleanup() {
        PreferencesManager.getInstance(false).remove("call_composer_for_video_calls");
    }

    @Override
    public void onDeleteHistory(boolean success) {
    }

}
