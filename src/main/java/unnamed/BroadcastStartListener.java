/*
 * Callback that receives group chat data, possibly null, or a failure signal.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface BroadcastStartListener {
    void onResult(@Nullable GroupChatData result);

    void onFailure();
}
