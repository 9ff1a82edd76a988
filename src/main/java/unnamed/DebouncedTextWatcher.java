/*
 * Debounces text input before passing it to a StringConsumer. Edits reach the SearchTextWatcher,
 * either through attachTo or because the screen adds this object as a TextWatcher that forwards
 * every callback. handleMessage runs on the Handler and hands the stored text to the listener.
 * Once a field bound with attachTo leaves its window, the watcher is removed, pending messages are
 * dropped and the listener is cleared, so late messages deliver nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public final class DebouncedTextWatcher implements Handler.Callback, TextWatcher
{
    public final Handler handler;
    public final View.OnAttachStateChangeListener attachListener;
    public final SearchTextWatcher watcher;
    public final long timeoutMillis;
    public String text;
    public StringConsumer listener;
    public EditText editText;

    /**
     * A watcher that its screen adds to the field itself (addTextChangedListener) rather than through
     * attachTo, with the 500 ms pause of the contact search field.
     */
    public DebouncedTextWatcher(StringConsumer listener)
    {
        this(500L, listener);
    }

    public DebouncedTextWatcher(long timeoutMillis, StringConsumer listener)
    {
        this.timeoutMillis = timeoutMillis;
        this.listener = listener;
        // Handler(Callback) binds to the Looper of the constructing thread, so the object must be
        // built on a thread with a Looper, normally the main thread.
        this.handler = new Handler(this);
        this.watcher = new SearchTextWatcher(this);
        this.attachListener = new View.OnAttachStateChangeListener()
        {
            @Override
            public final void onViewAttachedToWindow(View view)
            {}

            @Override
            public final void onViewDetachedFromWindow(View view)
            {
                DebouncedTextWatcher debouncedTextWatcher = DebouncedTextWatcher.this;
                TextView tv = debouncedTextWatcher.editText;
                // editText is set only by attachTo, so a watcher added to a field directly has no
                // cleanup on detach.
                if (tv != null)
                {
                    tv.removeTextChangedListener(debouncedTextWatcher.watcher);
                    debouncedTextWatcher.editText.removeOnAttachStateChangeListener(debouncedTextWatcher.attachListener);
                    // Drops any debounced message that is still queued, then nulls the listener so
                    // handleMessage ignores whatever runs afterwards.
                    debouncedTextWatcher.handler.removeCallbacksAndMessages(null);
                    debouncedTextWatcher.listener = null;
                }
            }
        };
    }

    /**
     * Registers the watcher and the detach cleanup on the same field; calling it again for another
     * field replaces editText, and only that newest field is cleaned up.
     */
    public final void attachTo(EditText editText)
    {this.editText = editText;
        editText.addTextChangedListener(this.watcher);
        this.editText.addOnAttachStateChangeListener(this.attachListener);
    }

    @Override
    public final boolean handleMessage(Message message)
    {
        // Read into a local because detaching can null the field.
        StringConsumer listener = this.listener;
        if (listener != null)
        {
            String text = this.text;
            listener.accept(text);
        }
        // Returning true marks the message handled.
        return true;
    }

    /**
     * Each TextWatcher callback is forwarded unchanged, so adding this object to a field runs the
     * same SearchTextWatcher logic as attachTo.
     */
    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
        this.watcher.beforeTextChanged(text, start, count, after);
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count)
    {
        this.watcher.onTextChanged(text, start, before, count);
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        this.watcher.afterTextChanged(editable);
    }
}
