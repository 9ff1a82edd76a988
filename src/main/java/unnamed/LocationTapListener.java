package unnamed;

import android.view.View;

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.dortatra.wcl.Location;

/**
 * Opens the location view for the location shown in a chat message's map preview, in the chat's
 * conversation. Kind 1 is the map preview of a location balloon, the only kind used.
 */
public final class LocationTapListener implements View.OnClickListener {

    public final int kind;
    public final BaseChatMessage message;
    public final Location location;

    public LocationTapListener(int kind, BaseChatMessage message, Location location) {
        this.kind = kind;
        this.message = message;
        this.location = location;
    }

    @Override
    public void onClick(View view) {
        // As LocationClickListener does: the preview stays unclickable after the tap, so repeated
        // taps do not open the location view again.
        view.setClickable(false);
        BaseChatFragment fragment = message.chatContext;
        LocationUtils.openLocationView(fragment, location.getAddress(), location.getLatitude(), location.getLongitude(),
                ConversationIdMapper.toConversationId(fragment.chatUri), fragment.chatUri);
    }
}
