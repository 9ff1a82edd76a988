/*
 * Click listener that opens a location view for a message's fixed label and coordinates, using the
 * message's chat fragment and its chat URI mapped to a conversation id.
 */
package unnamed;

import android.view.View;

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.lanretix.android.cmail.chats.ui.messages.EnrichedCallingFileTransferMessage;
import com.dortatra.wcl.ConversationId;

public final class LocationClickListener implements View.OnClickListener {
    /**
     * Message showing the location
     */
    public final BaseChatMessage host;

    /**
     * Label handed to the location view along with the coordinates.
     */
    public final String label;

    public final double latitude;

    public final double longitude;

    public LocationClickListener(BaseChatMessage host, String label, double latitude, double longitude) {
        this.host = host;
        this.label = label;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void onClick(View view) {
        BaseChatMessage message = host;

        View clickedView = view;
        // Set before opening the view, so further taps on it are ignored; this listener never
        // makes it clickable again.
        clickedView.setClickable(false);
        BaseChatFragment context = message.chatContext;
        ConversationId conversationId = ConversationIdMapper.toConversationId(context.chatUri);

        LocationUtils.openLocationView(context, label, latitude, longitude, conversationId, context.chatUri);
    }
}
