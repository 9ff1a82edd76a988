package unnamed;

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.lanretix.android.cmail.db.WmcDatabase;

import java.util.List;

/**
 * Runs one of several unrelated actions on target, chosen by type. Any type other than 0, 1, 3 treats
 * target as a list of addresses to insert.
 */
public final class DispatchTask6 implements Runnable {
    public final int type;
    public final Object target;

    public DispatchTask6(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                BaseChatMessage controller = (BaseChatMessage) target;
                // The item is refreshed only while the binding exists.
                if (controller.binding != null) {
                    controller.chatContext.messageList.getAdapter().notifyItemChanged(controller.position);
                }
                return;
            case 1:
                ((DeviceManagementImpl) target).subscribeEvents();
                return;
            case 3:
                ((MediaExchangeAudioPreviewFragment) target).updateProgressUi();
                return;
            default:
                WmcDatabase.getInstance().getPeerSettingsDao().insertAll((List) target);
                return;
        }
    }
}
