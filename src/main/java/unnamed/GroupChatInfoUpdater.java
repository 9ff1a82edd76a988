/*
 * Acts as a callback for two events that share the same pair of stored objects. When group chat
 * info loads, the result is stored in the owner cache under the data's own uri; a null result only
 * logs an error naming the requested uri. When the utils configuration changes, a state change is
 * reported for the second object, which is treated there as a fragment.
 */
package unnamed;

import com.dortatra.wcl.URI;
import com.dortatra.wcl.UtilsConfiguration;
import com.dortatra.wcl.api.SIMManagerAPI;

public final class GroupChatInfoUpdater implements GroupChatInfoCache.GroupChatInfoCallback, SIMManagerAPI.UtilsConfigChangedEventCallback {
    public final Object owner;

    public final Object gcInfoUri;

    public GroupChatInfoUpdater(Object owner, Object gcInfoUri) {
        this.owner = owner;
        this.gcInfoUri = gcInfoUri;
    }

    @Override
    public void onGroupChatInfoLoaded(GroupChatData data) {
        // The owner must be a GroupChatInfoCache, or this cast fails before the null check.
        GroupChatInfoCache cache = (GroupChatInfoCache) this.owner;
        if (data == null) {
            UiLog.error("GroupChatInfoCache", "handleGroupChatInfoUpdate.loadGroupChatInfo", "Invalid group chat info load! gcInfoUri=" + (URI) this.gcInfoUri);
        } else {
            UiLog.debug("GroupChatInfoCache", "handleGroupChatInfoUpdate.loadGroupChatInfo", data.toString());
            cache.putInCache(data.uri, data);
        }
    }

    @Override
    public void onUtilsConfigChanged(UtilsConfiguration configuration) {
        BaseSetting.SettingCallbacks.notifyStateChanged((ResultForwardingFragment) this.gcInfoUri);
    }
}
