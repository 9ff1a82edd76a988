/*
 * Stores a resolved address string on a captured location, then either posts a location
 * notification straight away or, when the location belongs to a chatbot call, loads the stored
 * chatbot message, turns its bot URI into a service id and requests that chatbot with a wrapper
 * carrying the same location, flag, conversation and recipients. Both paths return Unit.
 */
package unnamed;

import com.lanretix.android.cmail.chatbots.ChatbotsManager;
import com.lanretix.android.cmail.location.LocationManager;
import com.dortatra.wcl.ChatbotMessage;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.Location;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LocationNotificationAddressCallback implements Function1 {

    /**
     * Only captures values; nothing runs until invoke is called with the address.
     */
    public LocationNotificationAddressCallback(Location location, boolean isCallABot, boolean sendNotification, NotificationHandler conversation, ArrayList recipients) {
        this.location = location;
        this.isCallABot = isCallABot;
        this.sendNotification = sendNotification;
        this.conversation = conversation;
        this.recipients = recipients;
    }

    public final Location location;
    public final boolean isCallABot;
    public final boolean sendNotification;
    public final NotificationHandler conversation;
    public final List recipients;

    @Override
    public final Object invoke(Object o) {
        // The argument must be a String, or the cast throws ClassCastException.
        String address = (String) o;
        // Set first, so both branches read the same address.
        this.location.setAddress(address);
        if (isCallABot) {
            // Looks up the history entry by a HistoryID made from 16384 and the location id.
            ChatbotMessage sendingMessage = (ChatbotMessage) ((HistoryEntryData) HistoryEntryUtils
                    .loadChatbotEntryFromContentId(
                            new HistoryID(16384, this.location.getId())
                    )).getData();


            UiLog.debug("LocationManager", "prepareCallABotNotification", DebugStrings.chatbotMessageToString
                    (sendingMessage));

            String serviceId = ChatbotUriConverter.uriToServiceId(sendingMessage.getBotUri());
            final ChatbotsManagerImpl chatbotsManagerImpl =
                    ChatbotsManager.getInstance();
            // In this branch no notification is posted here; the wrapper receives everything
            // needed to do that.
            chatbotsManagerImpl.mChatbotApi.requestChatbot(serviceId,
                    new LocationCallbackWrapper(this.location, sendNotification, sendingMessage, conversation, (ArrayList) recipients));

            return Unit.INSTANCE;
        } else {
            LocationManager.postLocationNotification(this.conversation, this.location,
                    LocationUtils.getPlaceName(this.location.getAddress(), this.location.getLatitude(), this.location.getLongitude()),
                    null, (ArrayList) this.recipients, this.sendNotification);
            return Unit.INSTANCE;
        }
    }
}
