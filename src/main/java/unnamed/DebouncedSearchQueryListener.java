/*
 * Debounces search text. Each distinct change cancels pending handler work and posts a
 * MultiTaskRunnable6 task 500 ms later, while a submit cancels pending work and reports the query
 * to the listener at once. Text that repeats the last query is ignored on both paths. The handler
 * must be set before any text arrives.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;

public final class DebouncedSearchQueryListener implements SearchView.OnQueryTextListener{
    public Handler handler;
    public BackPressListener listener;
    public String query;

    @Override
    public final boolean onQueryTextChange(final String s) {
        // TextUtils.equals treats two nulls as equal, so sending the same text again neither
        // reschedules nor reports it.
        if (TextUtils.equals(query, s)) {
            return false;
        }
        query = s;
        final Handler handler = this.handler;
        // Restart the 500 ms delay on every change.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new MultiTaskRunnable6(this, 4), 500L);
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(final String s) {
        if (TextUtils.equals(query, s)) {
            return false;
        }
        query = s;
        // Drops the pending delayed task so it cannot run after this submit.
        handler.removeCallbacksAndMessages(null);
        final BackPressListener listener = this.listener;
        if (listener != null) {
            listener.onSearchQueryChanged(query);
        }
        return false;
    }
}
