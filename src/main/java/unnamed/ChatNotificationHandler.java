/*
 * Notification handler that accepts only notifications of type 21 and builds a single,
 * non-clustered NotificationCompat builder for them. getNotification merges the count from the
 * previous notification and fills in the icons, title, text, maximum priority and number. It then
 * applies the color attribute and the base class's alert settings and actions. When a content
 * intent exists, it sets that intent with auto-cancel.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;
import com.calmetra.libs.notifications.INotificationsHandler;
import com.calmetra.libs.notifications.SimpleNotification;

import java.util.List;

public final class ChatNotificationHandler
        extends BaseNotificationHandler
        implements INotificationsHandler {
    @Override
    public final boolean canHandle( SimpleNotification notification ) {
        boolean handled = false;
        if( notification.getType() == 21 ) {
            handled = true;
        }
        return handled;
    }

    @Override
    public final NotificationCompat.Builder getClusteredNotification( List<SimpleNotification> list, SimpleNotification simpleNotification, SimpleNotification simpleNotification2 ) {
        // Returning null means this handler builds no clustered notification.
        return null;
    }

    @Override
    @NonNull
    public final NotificationCompat.Builder getNotification( @NonNull SimpleNotification simpleNotification, @Nullable SimpleNotification simpleNotification2 ) {
        // Both arguments are cast to BaseNotification, so other SimpleNotification types fail with
        // ClassCastException; the second argument may be null.
        BaseNotification baseNotification = (BaseNotification) simpleNotification;
        // mergeNumbers runs before getNumber is read, so any change it makes to the count reaches
        // setNumber.
        mergeNumbers( simpleNotification, simpleNotification2 );
        boolean debuggable = WmcApplication.debuggable;
        Context context = COMLibApp.getContext();
        String channelID = baseNotification.channelId;
        // Priority 2 equals NotificationCompat.PRIORITY_MAX, and setOngoing(false) lets the user
        // dismiss the notification.
        NotificationCompat.Builder builder = new NotificationCompat.Builder( context, channelID )
                .setOngoing( false )
                .setLargeIcon( baseNotification.getBigIcon() )
                .setSmallIcon( baseNotification.getSmallIconID() )
                .setContentTitle( baseNotification.getTitle() )
                .setContentText( baseNotification.getText() )
                .setPriority( 2 )
                .setNumber( baseNotification.getNumber() );
        NotificationUtils.setColorFromAttr( builder, R.attr.notificationBackgroundMessageColor );
        applyAlertSettings( builder, baseNotification, (BaseNotification) simpleNotification2, baseNotification.getTicker() );
        addActions( builder, baseNotification );
        Intent intent = baseNotification.contentIntent;
        // Without a content intent, the notification has no tap action and is not auto-cancelled.
        if( intent != null ) {
            setContentIntentForType( baseNotification.getType(), builder, intent );
            builder.setAutoCancel( true );
        }
        return builder;
    }
}
