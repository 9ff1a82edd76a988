/*
 * One object serving three callback interfaces through two untyped slots whose meaning depends on
 * the callback: an input field and its limit message, an entry controller and a delete callback,
 * or a result holder and a lock object. Each method casts the slots to the types it needs, so an
 * instance fits only the callback its slots were built for.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.api.ConversationAPI;
import com.dortatra.wcl.api.HistoryAPI;
import com.calmetra.wmc.uicomponents.font.FontEditText;
import com.calmetra.wmc.uicomponents.font.FontTextInputEditText;

public final class ForwardingCallback2 implements HistoryAPI.DeleteHistoryCallback, FontEditText.LimitListener, ConversationAPI.FileCallback {

    public final Object primary;
    public final Object secondary;

    public ForwardingCallback2(Object primaryCallback, Object secondaryCallback) {
        this.primary = primaryCallback;
        this.secondary = secondaryCallback;
    }

    @Override
    public void onLimitReached() {
        int noLimit = FontTextInputEditText.NO_LIMIT;
        FontTextInputEditText inputEditText = (FontTextInputEditText) this.primary;
        inputEditText.getClass();
        UiLog.debug("FontTextInputEditText", "setLimitCharacters", "Input field exceeded its maximum length");
        String limitReachedMessage = (String) this.secondary;
        // The toast appears only when a limit message is set.
        if (!TextUtils.isEmpty(limitReachedMessage)) {
            Toast.makeText(inputEditText.getContext(), limitReachedMessage, 0).show();
        }
    }

    @Override
    public void onDeleteHistory(boolean audioIsPlaying) {
        ChatListEntryController t = (ChatListEntryController) this.primary;
        t.getClass();
        String desc = "Audio file playing! Success=";
        UiLog.debug("EntryController", "deleteHistory.deleteHistory", desc + audioIsPlaying);
        ((HistoryAPI.DeleteHistoryCallback) this.secondary).onDeleteHistory(audioIsPlaying);
        if (audioIsPlaying) {
            ChatActivityCallback activityCallback = t.listener;
            if (activityCallback == null || activityCallback.getActivity() == null) {
                return;
            }
            t.listener.getActivity().runOnUiThread(new EntryRefreshTask());
        }
    }

    @Override
    public void onFile(FileTransferInfo fileTransferInfo) {
        ApduResponse apduResponse = (ApduResponse) this.primary;
        Object latch = this.secondary;
        // The result is stored before notify, so a thread waiting on the same lock finds it when
        // woken; notify wakes one waiter.
        apduResponse.value = fileTransferInfo;
        synchronized(latch) {
            latch.notify();
        }
    }
}
