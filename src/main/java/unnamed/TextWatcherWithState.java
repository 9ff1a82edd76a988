/*
 * Text watcher that is also told when its input is enabled or disabled.
 */
package unnamed;

import android.text.TextWatcher;

public interface TextWatcherWithState extends TextWatcher
{
    void onInputStateChanged(boolean enabled);
}
