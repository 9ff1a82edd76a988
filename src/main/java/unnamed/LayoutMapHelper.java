package unnamed;

import com.dortatra.wcl.GroupChatMessage;
import com.dortatra.wcl.api.GroupChatAPI;

import java.util.Map;

/**
 * Small pieces that share one class, selected by kind: 0 is the send callback of a group chat
 * quick reply, 2 the availability of the database import setting. The static helper fills maps
 * two entries at a time.
 */
public final class LayoutMapHelper implements FeatureToggle, GroupChatAPI.SendMessageCallback {

    public final int kind;

    public LayoutMapHelper(int kind) {
        this.kind = kind;
    }

    /**
     * Puts key1 -> value1 and key2 -> value2 into the map.
     */
    public static <K, V> void putPairs(V value1, Map<K, V> map, K key1, V value2, K key2) {
        map.put(key1, value1);
        map.put(key2, value2);
    }

    /**
     * The database import restores through the backup service, so it is offered only with it.
     */
    @Override
    public boolean isFeatureEnabled() {
        return ServiceFeatures.isBackupServiceEnabled();
    }

    @Override
    public void onMessageSent(GroupChatMessage groupChatMessage) {
        UiLog.debug("ChatNotificationUtils", "handleGroupChatMessage.onMessageSent", "message=" + groupChatMessage);
    }
}
