/*
 * Long-click listener that asks the host to copy its text together with a string-resource message,
 * and returns true so the long click counts as consumed.
 */
package unnamed;

import android.view.View;

import com.lanretix.android.cmail.R;

public final class LongClickCopyListener implements View.OnLongClickListener {
    public final TaskExecutor host;
    public final String text;

    public LongClickCopyListener(TaskExecutor host, String text) {
        this.host = host;
        this.text = text;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View v) {
        this.host.copyWithMessage(R.string.call_key_zero_text, this.text);
        return true;
    }
}
