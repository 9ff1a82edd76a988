/*
 * Takes everything a location notification needs at construction and, when the chatbot lookup
 * finishes, passes the same stored values to LocationManager.buildLocationNotification; success
 * and failure differ only in the display name passed along.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.location.LocationManager;
import com.dortatra.wcl.ChatbotMessage;
import com.dortatra.wcl.Location;

import java.util.ArrayList;
import java.util.List;

/** Forwards a location lookup result to the chatbot location sender. */
public final class LocationCallbackWrapper implements PendingChatbotCallback
{
    public final Location location;
    
    public final ChatbotMessage chatbotMessage;
    
    public final NotificationHandler notificationHolder;
    
    /**
     * Declared as a List but cast back to ArrayList when passed on; it is the ArrayList given to
     * the constructor.
     */
    public final List recents;
    
    public final boolean isPlacesAvailable;
    
    public LocationCallbackWrapper(Location location, 
                                   boolean isPlacesAvailable, 
                                   ChatbotMessage chatbotMessage, 
                                   NotificationHandler notificationHolder, 
                                   ArrayList recents)
    {
        this.location = location;
        this.isPlacesAvailable = isPlacesAvailable;
        this.chatbotMessage = chatbotMessage;
        this.notificationHolder = notificationHolder;
        this.recents = recents;
    }
    
    @Override 
    public final void onGetChatbotInformationFailed(@NonNull String locationAddress, int recipientTelnr)
    {
        // Failure brings no chatbot details, so the name comes from the address string alone; the
        // int argument is not used.
        String contactName = ChatbotsUtils.getUsernameHandle(locationAddress);
        LocationManager.buildLocationNotification(this.location, this.isPlacesAvailable, this.chatbotMessage, this.notificationHolder, (ArrayList) this.recents, contactName);
    }
    
    @Override 
    public final void onGetChatbotInformationSuccess(@NonNull Chatbot chatbotDetails)
    {
        // Success uses the returned chatbot record, and getChatbotNameOrAddress picks the name
        // shown in the notification.
        String chatbotName = ChatbotsUtils.getChatbotNameOrAddress(chatbotDetails);
        LocationManager.buildLocationNotification(this.location, this.isPlacesAvailable, this.chatbotMessage, this.notificationHolder, (ArrayList) this.recents, chatbotName);
    }
}
