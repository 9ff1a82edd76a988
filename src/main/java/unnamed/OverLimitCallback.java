package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.font.FontEditText;

/**
 * Tells the user that the chat input reached its length limit, with the same toast the subject
 * field shows.
 */
public final class OverLimitCallback implements FontEditText.LimitListener {

    public final ChatInputFormFragment fragment;

    public OverLimitCallback(ChatInputFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLimitReached() {
        UiLog.debug(fragment.logTag, "onLimitReached", "Input field exceeded its maximum length");
        Context context = fragment.getContext();
        if (context != null) {
            Toast.makeText(context, R.string.chat_max_msg_length_reached, Toast.LENGTH_SHORT).show();
        }
    }
}
