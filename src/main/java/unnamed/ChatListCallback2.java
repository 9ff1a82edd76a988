/*
 * Shared callback for chat list loading, incoming location events and chatbot-settings resets,
 * with actionType choosing only the reset behaviour. A loaded chat list is handed to a background
 * task for group chat synchronisation. An incoming location is logged and queued on the location
 * manager's strand under a label keyed by its id. Two small static helpers build a StringBuilder
 * from a string and add a TechInfo entry to a list.
 */
package unnamed;

import com.lanretix.android.cmail.location.LocationManager;
import com.dortatra.wcl.Location;
import com.dortatra.wcl.api.ConversationAPI;
import com.dortatra.wcl.api.HistoryAPI;

import java.util.ArrayList;
import java.util.List;

public final class ChatListCallback2 implements HistoryAPI.ChatListLoadedCallback, ConversationAPI.EventIncomingLocationCallback, ChatbotSettingsListener
{
    public final int actionType;

    public ChatListCallback2(int i)
    {
        this.actionType = i;
    }

    public static StringBuilder newStringBuilder(String str)
    {
        return new StringBuilder().append(str);
    }

    public static void addPoint(ArrayList arrayList, int i, int i2)
    {
        arrayList.add(new TechInfo(i, i2));
    }

    @Override
    public void onSettingsReset()
    {
        // actionType 3 clears the mobile-network auto-accept preference and notifies file-transfer
        // code; every other value clears the quick-share current-location preference.
        switch (this.actionType)
        {
            case 3:
                PreferencesManager.getInstance(false).remove("ft_mobile_network_auto_accept");
                FileTransferHelper.notifyAutoAcceptSettingChanged();
                FileTransferHelper.notifyAutoAcceptSettingChanged();
                return;
            default:
                PreferencesManager.getInstance(false).remove("quick_share_current_location");
                return;
        }
    }

    @Override
    public void onChatListLoaded(List list)
    {
        // The list is not processed on the calling thread but handed to a GroupChatSyncTask run
        // through TaskRunner under a named label.
        TaskRunner.execute("KnownGroupChatsSynchronizer.onChatListLoaded", 5, new GroupChatSyncTask(list));
    }

    @Override
    public void onEventIncomingLocation(int i, Location location, int i2)
    {
        LocationManagerImpl locationManager2 = LocationManager.instance;
        UiLog.debug("LocationManager", "subscribeNotifications.subscribeIncomingLocationEvent", location.getLocationLabel());
        // The strand label joins the manager name and this key, so location id 42 gives
        // LocationManageronEventIncomingLocation.42.
        String eventKey = "onEventIncomingLocation." + location.getId();
        LocationManager.runOnStrand(new ActionRunnable10(location, 3), ("LocationManager" + eventKey));
        return;
    }
}
