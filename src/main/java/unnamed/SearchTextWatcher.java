/*
 * Debounces search typing: each text change stores the trimmed text on the owner and reschedules
 * message 0 on the owner's handler.
 */
package unnamed;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {
    public final DebouncedTextWatcher owner;

    public SearchTextWatcher(DebouncedTextWatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        String query = DisplayUtils.trimWhitespace(text);
        DebouncedTextWatcher listener = this.owner;
        listener.text = query;
        Handler handler = listener.handler;
        // Removing the pending message first means only the last change within timeoutMillis
        // leaves a message queued, e.g. three keystrokes 100 ms apart yield one message.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, listener.timeoutMillis);
    }
}
