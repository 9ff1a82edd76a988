/*
 * Reports every editor action as handled, whatever its action id or key event, and does nothing
 * else.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

public final class ConsumeEditorActionListener implements TextView.OnEditorActionListener {
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return true;
    }
}
