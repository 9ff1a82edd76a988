package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.Location;
import com.dortatra.wcl.URI;

public final class LocationDeliveryInfoCallback implements ChatInfoListener {
    public final ConversationView context;
    public final URI uri;
    public final Location location;

    public LocationDeliveryInfoCallback(ConversationView context, URI uri, Location location) {
        this.context = context;
        this.uri = uri;
        this.location = location;
    }

    @Override
    public void onResult(GroupChatData item) {
        // Broadcast chats read the delivery info from the broadcast store. A null chat or any
        // other chat type reads it from the conversation store, and both paths display it the same
        // way, on the main thread.
        if ((item != null) && (item.getType() == GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST)) {
            FeatureGate2.broadcastApi().loadLocation(
                    result -> showDeliveryInfo(result), location.getId());
        } else {
            PreferenceResetTask.conversationApi().getLocationShare(
                    result -> showDeliveryInfo(result), location.getId());
        }
    }

    private void showDeliveryInfo(Location result) {
        new Handler(Looper.getMainLooper()).post(() -> ChatUtils.showLocationDeliveryInfo(context, uri, result));
    }
}
