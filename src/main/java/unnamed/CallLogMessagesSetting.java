/*
 * Backs the toggle that puts call-log entries into the messages list. getValue reads the stored
 * flag, using the app setting as its default. onStateChanged reports the change, stores it, resets
 * the history mask and points the main chat list at a fresh configuration. It then notifies the
 * list's dispatcher so the list reloads.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.chats.chatlist.ChatListManager;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.api.report.ReportGenericData;

public final class CallLogMessagesSetting extends ToggleSetting.ToggleCallback {
    @Override
    @NonNull
    public final Boolean getValue() {
        SettingsProvider instance = SettingsManager.getInstance();
        // The key "call_log_messages" is the one onStateChanged writes; when it is unset, the
        // callLogMessages app setting supplies the value.
        return ModeCheck.getSettingBoolean("call_log_messages", false, ((AppSettingsManager) instance).getSettingValue(AppSettingKey.callLogMessages).booleanValue());
    }

    @Override
    public final void onStateChanged(ResultForwardingFragment fragment, RecyclerView.Adapter adapter, boolean z4) {
        ReportGenericData data = UxReportFactory.makeUxReport("ux-setting-include-call-log-in-messages");
        // Sends the UX report with state "yes" or "no", then stores the new value under the same
        // key getValue reads.
        KnownPeerCallback.addPayloadAndReport(data, "state", z4 ? "yes" : "no", data, false).putBoolean("call_log_messages", z4);
        // The mask is reset before the list is reconfigured, so the rebuilt list uses the new
        // setting.
        HistoryEntryMask.reset();
        MainChatList id = ChatListManager.getMainChatList();
        ChatListConfiguration mainChatListConfiguration = ChatListManager.getMainChatListConfiguration();
        ManagedChatList mainList = (ManagedChatList) id;
        // The configuration is replaced first and the dispatcher is notified after, so observers
        // see the new source.
        mainList.chatListSource = mainChatListConfiguration;
        mainList.dispatcher.notifyChanged(mainList);
    }
}
