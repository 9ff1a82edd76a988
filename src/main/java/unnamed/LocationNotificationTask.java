/*
 * Builds and posts a location notification once group chat info arrives through onResult. The chat
 * data, stored location, ticker, text and participant list go into a LocationHistoryItem, which an
 * optional NotificationHandler's interceptor may consume; otherwise AppNotificationManager posts
 * it with the location peer and the alert flag.
 */
package unnamed;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.notifications.ChatNotificationUtils;
import com.lanretix.android.cmail.notifications.AppNotificationManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.Location;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.List;

public final class LocationNotificationTask implements ChatInfoListener
{
    public final Location location;
    public final boolean alert;
    public final NotificationHandler notificationHandler;
    public final List participants;
    public final String ticker;
    public final String text;

    public LocationNotificationTask(@Nullable NotificationHandler notificationHandler, @NonNull Location location,
                                    String ticker, String text, ArrayList arrayList, boolean alert)
    {
        this.location = location;
        this.alert = alert;
        this.notificationHandler = notificationHandler;
        this.participants = arrayList;
        this.ticker = ticker;
        this.text = text;
    }

    @Override
    public final void onResult(GroupChatData chatInfo)
    {
        Location location = this.location;

        // With no chat info the error is logged and no notification is built or posted.
        if(chatInfo == null)
        {
            UiLog.error("LocationManager", "showLocationNotification.getGroupChatInfo", "Invalid group chat info!");
        }
        else
        {
            URI uriHash = chatInfo.uri;
            UiLog.debug("LocationManager", "showLocationNotification.getGroupChatInfo",
                        "GroupChat from=" + location.getFrom());
            location.getId();
            Intent inCallIntent = NotificationUtils.getInCallIntent(chatInfo);

            LocationHistoryItem locationHistoryItem = new LocationHistoryItem(NotificationUtils.getUriHash(uriHash), chatInfo, location);
            locationHistoryItem.setText(text);
            locationHistoryItem.setTicker(ticker);
            // conversationUri takes the location's sender, while the posting calls below pass the
            // location's peer.
            locationHistoryItem.conversationUri = location.getFrom();
            locationHistoryItem.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationNewMessageIcon));
            locationHistoryItem.contentIntent = inCallIntent;
            locationHistoryItem.sound = NotificationUtils.getNotificationSoundType();
            // The participants list given to the constructor is used as the item's quick replies.
            locationHistoryItem.quickReplies = this.participants;
            locationHistoryItem.setDisplayDelay(JunkDialogFactory.getDisplayDelay());

            // The map preview is loaded into the item only when MMS notifications are enabled; its
            // coordinates are the location's latitude and longitude.
            if(NotificationUtils.isMmsNotificationEnabled())
            {
                LocationCoordinates coordinates = new LocationCoordinates(location.getLatitude(), location.getLongitude());
                NotificationUtils.loadLocationMapIntoNotification(coordinates, locationHistoryItem);
            }

            ChatNotificationUtils.setupNotificationActions(locationHistoryItem);
            NotificationHandler notificationHandler = this.notificationHandler;

            // Without a handler neither the silent-notification step nor the interceptor runs, and
            // the item goes straight to AppNotificationManager.
            if(notificationHandler != null)
            {
                boolean unused = WmcApplication.debuggable;

                // Runs on the item before the interceptor is asked, so the interceptor gets the
                // item after this step.
                SilentNotificationHelper.applySilentNotification(COMLibApp.getContext(), locationHistoryItem, notificationHandler);
                URI from = location.getPeer();

                // The validator pairs the item with the location's peer and is handed to the
                // interceptor along with it.
                ChatNotificationValidator locationNotificationCallback = new ChatNotificationValidator(locationHistoryItem, from);

                // If the interceptor takes the notification, it is not also posted through
                // AppNotificationManager.
                if(notificationHandler.interceptor.handleNotification(locationHistoryItem, locationNotificationCallback))
                {
                    return;
                }
            }

            URI from2 = location.getPeer();
            boolean alert = this.alert;

            // Reached when there is no handler or the interceptor declines; the alert flag from
            // the constructor is passed unchanged.
            AppNotificationManager.createCallNotification(locationHistoryItem, from2, alert);
        }
    }
}
