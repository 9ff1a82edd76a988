package unnamed;

import android.content.Intent;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.filetransfer.FileTransferManager;
import com.lanretix.android.cmail.notifications.ChatNotificationUtils;
import com.dortatra.wcl.FileTransferInfo;

import java.util.List;

/**
 * This class is responsible for displaying the vCard notification for group chat
 */
public final class VcardNotificationTask
    implements ChatInfoListener
{
    public final FileTransferInfo      fileTransferInfo;
    public final List                  recipients;
    public final String                ticker;
    public final String                text;
    public final boolean               autoDownload;
    public final NotificationHandler listener;

    /**
     * Constructor.
     * 
     * @param listener Notification handler interface
     * @param fileTransferInfo The fileTransferInfo to get informations
     * @param ticker The ticker to display
     * @param text The text to display
     * @param recipients The recipients to notify
     * @param autoDownload Whether the file information is going to be automatically downloaded
     */
    public VcardNotificationTask( final NotificationHandler listener,
                                  final FileTransferInfo fileTransferInfo,
                                  final String ticker,
                                  final String text,
                                  final List recipients,
                                  final boolean autoDownload )
    {
        this.fileTransferInfo = fileTransferInfo;
        this.recipients = recipients;
        this.ticker = ticker;
        this.text = text;
        this.autoDownload = autoDownload;
        this.listener = listener;
    }

    /**
     * Builds and posts the group vCard notification after the group info arrives. Null info is
     * logged and nothing is posted.
     */
    @Override
    public final void onResult( final GroupChatData groupChatData )
    {
        final FileSender sender = FileTransferManager.instance;
        if ( groupChatData == null )
        {
            UiLog.error( "FileTransferManager", "showVcardNotification.getGroupChatInfo", "Invalid group chat info!" );
        }
        else
        {
            final FileTransferInfo info = fileTransferInfo;

            UiLog.debug( "FileTransferManager", "showVcardGroupChatNotification", DebugStrings.fileTransferInfoToString( info ) );

            // The return value is not used.
            info.getId();
            final Intent intent = NotificationUtils.getInCallIntent( groupChatData );

            // Add the notification to the Status bar
            final VcardTransferItem sl = new VcardTransferItem(
                    NotificationUtils.getUriHash( info.getPeer() ),
                    groupChatData,
                    info );

            // Check if the we should show the ticker
            if ( !( ticker.isEmpty() || text.isEmpty() ) )
            {
                sl.setText( text );
                sl.setTicker( ticker );
            }

            // Set the sender
            sl.conversationUri = info.getFrom();

            // Setup the icon id
            sl.setSmallIconID( AttributeManager.INSTANCE.getResourceId( R.attr.applicationNotificationNewMessageIcon ) );

            // Set the content intent
            sl.contentIntent = intent;

            // Sets the notification sound
            sl.sound = NotificationUtils.getNotificationSoundType();

            // Set the list of recipients who can directly rely to this notification
            sl.quickReplies = recipients;

            // Setup the notification actions
            ChatNotificationUtils.setupNotificationActions( sl );

            // Runs last so that every field and action is set on the item before it is posted.
            FileTransferManager.postNotification( info, sl, autoDownload, listener );
        }
    }
}
