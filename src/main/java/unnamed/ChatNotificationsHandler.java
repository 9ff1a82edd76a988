/*
 * Builds Android notification builders for chat notifications of types 5, 6, 27 and 29, either one
 * at a time or as one clustered inbox summary. canHandle selects those types, and shouldReplace
 * decides whether a new entry replaces an old one by comparing NotificationPerson action lists.
 * getNotification builds a single notification, first merging numbers and carrying style and
 * selection state over from a replaced push notification. getClusteredNotification folds a list
 * into an InboxStyle summary whose title and summary text come from message and conversation
 * counts. Both paths attach a contact person via addPersonFromUri, apply alert settings and set a
 * content intent chosen by type.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.URI;
import com.calmetra.libs.notifications.INotificationsHandler;
import com.calmetra.libs.notifications.SimpleNotification;

import java.util.List;
import java.util.Objects;

/**
 * {@link INotificationsHandler} for chat notifications, single or clustered.
 */
public final class ChatNotificationsHandler extends BaseNotificationHandler implements INotificationsHandler {


    /**
     * Only these four chat type codes are accepted; any other type is left to other handlers.
     */
    @Override
    public final boolean canHandle(SimpleNotification notification) {
        final int type = notification.getType();
        return type == 5
                || type == 6
                || type == 27
                || type == 29;
    }

    /**
     * Check if the new notification should replace the old one according to its content.
     * @param newNotification
     * @param oldNotification
     * @return true unless both notifications carry the same messages.
     */
    @Override
    public final boolean shouldReplace(@NonNull BaseNotification newNotification, @Nullable BaseNotification oldNotification) {
        // Returns true when either side is not a NotificationPerson, including a null old
        // notification because instanceof is false on null, so the casts on the second line only
        // run for two NotificationPerson entries; those are kept as-is only when their action
        // lists are equal.
        return !(newNotification instanceof NotificationPerson && oldNotification instanceof NotificationPerson)
                || !((NotificationPerson) newNotification).getActions().equals(((NotificationPerson) oldNotification).getActions());
    }

    @Override
    public final NotificationCompat.Builder getClusteredNotification(List<SimpleNotification> notifications,
                                                                  SimpleNotification newNotification,
                                                                  SimpleNotification oldNotification) {
        // The first entry supplies channel, icons, content text and timestamp, so the list must be
        // non-empty and its entries must be BaseNotification instances.
        BaseNotification baseNotification = (BaseNotification) notifications.get(0);
        boolean debuggable = WmcApplication.debuggable;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                COMLibApp.getContext(), baseNotification.channelId)
                .setOngoing(false)
                .setLargeIcon(baseNotification.getBigIcon())
                .setSmallIcon(baseNotification.getSmallIconID())
                .setContentText(CountryFlagMapper.replaceMappedChars(baseNotification.getClusteredString()))
                .setWhen(baseNotification.getTimeStamp())
                .setShowWhen(false)
                .setAutoCancel(true);

        NotificationUtils.setColorFromAttr(builder, R.attr.notificationBackgroundMessageColor);

        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
        final boolean isClusteredChatNotification = baseNotification.getType() == 5;
        final int conversationsCount = notifications.size();
        int messagesCountForSingleConversation = 0;
        int messagesCount = 0;

        for (int i = 0; i < conversationsCount; i++) {
            SimpleNotification simpleNotification = notifications.get(i);
            // i <= 5 adds at most six inbox lines (indexes 0 to 5); later conversations still
            // count toward both totals.
            if (i <= 5) {
                CharSequence notificationText = CountryFlagMapper.replaceMappedChars(simpleNotification.getClusteredString());
                style.addLine(notificationText);
            }
            // Every conversation adds its getNumber to messagesCount, while for type 5 the action
            // counts of NotificationPerson entries are summed separately in
            // messagesCountForSingleConversation.
            messagesCount += simpleNotification.getNumber();
            if (isClusteredChatNotification && simpleNotification instanceof NotificationPerson) {
                messagesCountForSingleConversation += ((NotificationPerson) simpleNotification).getActions().size();
            }
        }
        // With more than one type 5 conversation the total becomes the sum of action counts of
        // NotificationPerson items; other types keep the getNumber total.
        if (isClusteredChatNotification && conversationsCount > 1) {
            messagesCount = messagesCountForSingleConversation;
        }

        // Example: three type 5 conversations with 2, 1 and 4 actions give messagesCount 7, which
        // is passed as the string "7" into the title resource.
        final String title = COMLibApp.getContext().getString(R.string.notification_title_joyn_chat_messages, String.valueOf(messagesCount));

        // Alert settings are applied only when a triggering notification is given; the same title
        // doubles as the alert text.
        if (newNotification != null) {
            applyAlertSettings(builder, (BaseNotification) newNotification, (BaseNotification) oldNotification, title);
        }

        // The badge number uses the same count as the title, so the two stay consistent.
        builder.setNumber(messagesCount);

        builder.setContentTitle(title);
        if (isClusteredChatNotification) {
            // Summary text is only built for type 5; with a single conversation
            // getNotificationSummaryText reports an assertion but still returns text.
            style.setSummaryText(getNotificationSummaryText(messagesCountForSingleConversation, conversationsCount));
        }
        builder.setStyle(style);

        // add person from contact lookupUri
        addPersonFromUri(builder, baseNotification);

        Intent intent;
        // Type 6 opens the flash messages dialog with two parallel arrays, where index i of the
        // ids and texts both come from list entry i; every other type opens the recent tab intent.
        if (baseNotification.getType() == 6) {
            int[] joynChatMessageIds = new int[conversationsCount];
            String[] joynChatMessages = new String[conversationsCount];
            for (int i = 0; i < conversationsCount; i++) {
                joynChatMessageIds[i] = notifications.get(i).getId();
                joynChatMessages[i] = notifications.get(i).getText();
            }
            TypingNotificationHelper.getSharedInstance();
            intent = new Intent(COMLibApp.getContext(), TabNavActivity.class);
            // SINGLE_TOP together with CLEAR_TOP brings an existing TabNavActivity to the top and
            // delivers the intent to it instead of stacking a new instance.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction("com.lanretix.android.cmail.intent.action.ACTION_OPEN_FLASH_MESSAGES_DIALOG");
            intent.putExtra("com.lanretix.android.cmail.intent.extra.CHAT_MESSAGE_ID", joynChatMessageIds);
            intent.putExtra("com.lanretix.android.cmail.intent.extra.CHAT_MESSAGE", joynChatMessages);
            TypingNotificationHelper.getSharedInstance().stampIntent(intent);
        } else {
            intent = TypingNotificationHelper.getSharedInstance().createRecentTabIntent(
                    COMLibApp.getContext());
        }

        setContentIntentForType(baseNotification.getType(),
                builder,
                intent);

        builder.setAutoCancel(true);

        return builder;

    }

    /**
     * Expects more than one conversation: a count of 0 or 1 is reported through UiLog as an
     * assertion, yet text is still returned. With messagesCount 0 only the conversations phrase is
     * used; otherwise the plural messages phrase and the conversations phrase are joined by a
     * template. Example: 5 messages in 2 conversations formats the quantity string for 5 and the
     * conversations string for 2 into the combined text.
     */
    private static String getNotificationSummaryText(final int messagesCount, final int conversationsCount) {
        UiLog.debug("ChatNotificationsHandler", "getNotificationSummaryText",
                TextHelper.concat("messagesCount=", messagesCount, ", conversationsCount=", conversationsCount));
        if (conversationsCount <= 1) {
            String assertMessage = TextHelper.concat("Invalid conversations count! conversationsCount=", conversationsCount,
                    ", messagesCount=", messagesCount);
            UiLog.reportAssertException(new IllegalArgumentException(assertMessage));
        }
        boolean debuggable = WmcApplication.debuggable;
        final Resources resources = COMLibApp.getContext().getResources();
        if (messagesCount == 0) {
            return resources.getString(
                    R.string.chat_clustered_notification_summary_text_conversations,
                    conversationsCount);
        } else {
            return resources.getString(
                    R.string.chat_clustered_notification_summary_text,
                    resources.getQuantityString(R.plurals.chat_clustered_notification_summary_text_messages, messagesCount, messagesCount),
                    resources.getString(R.string.chat_clustered_notification_summary_text_conversations, conversationsCount)
            );
        }
    }

    /**
     * Builds the notification for a single chat notification.
     *
     * @param notification1Given notification to show
     * @param oldNotificationGiven notification it replaces, if any
     * @return NotificationCompat.Builder
     */
    @SuppressLint("SwitchIntDef")
    @Override
    @NonNull
    public final NotificationCompat.Builder getNotification(@NonNull SimpleNotification notification1Given,
                                                         @Nullable SimpleNotification oldNotificationGiven) {
        // Both inputs are cast to BaseNotification, so callers must pass that type; the old one
        // may be null.
        BaseNotification notification = (BaseNotification) notification1Given;
        BaseNotification oldNotification = (BaseNotification) oldNotificationGiven;
        // mergeNumbers is given the new and old notification before getNumber is read further down
        // for types 5 and 6.
        mergeNumbers(notification1Given, oldNotification);

        boolean debuggable = WmcApplication.debuggable;
        // This plain builder is only returned for types outside the switch; each handled case
        // replaces it with a fully configured one.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                COMLibApp.getContext(), notification.channelId);
        switch (notification.getType()) {
            // Types 27 and 29 get icons, title, text and color only, with no timestamp, person,
            // style, badge number or sub text.
            case 27:
            case 29:
                builder = new NotificationCompat.Builder(
                        COMLibApp.getContext(), notification.channelId)
                        .setOngoing(false)
                        .setLargeIcon(notification.getBigIcon())
                        .setSmallIcon(notification.getSmallIconID())
                        .setContentTitle(notification.getTitle())
                        .setContentText(CountryFlagMapper.replaceMappedChars(notification.getText()));
                NotificationUtils.setColorFromAttr(builder, R.attr.notificationBackgroundMessageColor);
                break;
            case 5:
            case 6:
                builder = new NotificationCompat.Builder(
                        COMLibApp.getContext(), notification.channelId)
                        .setOngoing(false)
                        .setLargeIcon(notification.getBigIcon())
                        .setSmallIcon(notification.getSmallIconID())
                        .setContentTitle(notification.getTitle())
                        .setContentText(CountryFlagMapper.replaceMappedChars(notification.getText()))
                        .setWhen(notification.getTimeStamp());
                NotificationUtils.setColorFromAttr(builder, R.attr.notificationBackgroundMessageColor);
                // add person from contact lookupUri
                addPersonFromUri(builder, notification);

                // True only when a regular notification is replacing a push notification: the new
                // one is not a BasePushNotification and the old one is.
                boolean newNotification = !(notification instanceof BasePushNotification)
                        && oldNotification instanceof BasePushNotification;
                int totalNumber = notification.getNumber();
                builder.setNumber(totalNumber);
                if (notification instanceof NotificationPerson) {
                    NotificationPerson p = (NotificationPerson) notification;
                    if (newNotification) {
                        // take over the style of the replaced push notification
                        BasePushNotification otherPush = (BasePushNotification) oldNotification;
                        // The push style is copied when the new notification lacks a style or a
                        // big-picture style that the push had; in both cases only getStyle is
                        // copied.
                        if (p.getStyle() == null && otherPush.getStyle() != null
                                || p.getBigPictureStyle() == null && otherPush.getBigPictureStyle() != null) {
                            p.setStyle(otherPush.getStyle());
                        }
                    }
                    // An existing style takes precedence over building a MessagingStyle, and a
                    // non-empty sub text then overrides the content text.
                    if (p.getStyle() != null) {
                        builder.setStyle(p.getStyle());
                        if (p.getSubText().length() > 0) {
                            builder.setContentText(p.getSubText());
                        }
                    } else {
                        // The old notification is only used to compare messages index by index
                        // with the new action list.
                        NotificationPerson old = oldNotification instanceof NotificationPerson ? (NotificationPerson) oldNotification : null;
                        Person person = p.getPerson();
                        // MessagingStyle needs a person with a name, so without one the warning is
                        // logged and the notification keeps its plain title and text.
                        if (person == null) {
                            UiLog.warn("ChatNotificationsHandler", "setStyle", "Invalid person for notification = " + p);
                        } else if (TextUtils.isEmpty(person.getName())) {
                            UiLog.warn("ChatNotificationsHandler", "setStyle", "Empty or null person name for notification " + p);
                        } else {
                            NotificationCompat.MessagingStyle ms = new NotificationCompat.MessagingStyle(person);
                            for (int i = 0; i < p.getActions().size(); i++) {
                                NotificationMessage m = p.getActions().get(i);
                                String text = m.getText();
                                // TextUtils.isEmpty also covers null; the problem is reported and
                                // an empty string is used so the message is still added in order.
                                if (TextUtils.isEmpty(text)) {
                                    String assertMessage =
                                            "Invalid text argument from NotificationMessage: " + m;
                                    UiLog.reportAssertException(new RuntimeException(assertMessage));
                                    text = "";
                                }
                                long oldTimeStamp = -1;
                                String oldText = null;
                                // Old text and timestamp are read only when the old notification
                                // has a message at the same index; otherwise the defaults -1 and
                                // null take part in the comparison.
                                if (old != null && i < old.getActions().size()) {
                                    NotificationMessage oldAction = old.getActions().get(i);
                                    oldText = oldAction.getText();
                                    oldTimeStamp = oldAction.getTimestamp();
                                }
                                // When message i has the same timestamp and text as the old one,
                                // its avatar version is added to the timestamp, otherwise 0.
                                // Example: timestamp 1000 with avatar version 3 is passed as 1003
                                // when unchanged and as 1000 when it differs.
                                int extra_avatar_version = oldTimeStamp == m.getTimestamp() && Objects.equals(oldText, m.getText()) ? m.personAvatarVersion : 0;
                                ms.addMessage(CountryFlagMapper.replaceMappedChars(text), extra_avatar_version + m.getTimestamp(), m.getPerson());
                            }
                            // GroupChatNotification and BaseGroupChatNotification are shown as group
                            // conversations with the notification title as conversation title.
                            if (p instanceof GroupChatNotification || p instanceof BaseGroupChatNotification) {
                                ms.setGroupConversation(true).setConversationTitle(p.getTitle());
                            } else {
                                ms.setGroupConversation(false);
                            }
                            builder.setStyle(ms);
                        }
                    }

                }

                // In the push-to-regular case the old selection is copied (position, size, mode)
                // when it was active, or cleared when it was not; an active selection is then
                // shown as a progress bar.
                if (notification instanceof NotificationCallbacks) {
                    NotificationCallbacks nc = (NotificationCallbacks) notification;
                    if (newNotification && oldNotification instanceof NotificationCallbacks) {
                        NotificationCallbacks ncOld = (NotificationCallbacks) oldNotification;
                        if (ncOld.isActive()) {
                            nc.setSelection(ncOld.getPosition(), ncOld.getSize(), ncOld.isSelectionMode());
                        } else {
                            nc.clearSelection();
                        }
                    }
                    if (nc.isActive()) {
                        builder.setProgress(nc.getPosition(), nc.getSize(), nc.isSelectionMode());
                    }
                }

                // The sub text shows the count as digits, except that a count of 1 uses the
                // new-message string; for example 3 shows "3".
                String numberString = Integer.toString(totalNumber);
                if (totalNumber == 1) {
                    numberString = COMLibApp.getContext().getString(R.string.notifications_new_message);
                }
                builder.setSubText(numberString);
                break;
            default:
                // other types get a bare builder
                return builder;
        }

        // Only the four handled types reach this point; the ticker text serves as the alert text
        // here.
        applyAlertSettings(builder, notification, oldNotification, notification.getTicker());

        addActions(builder, notification);

        // Without a content intent, neither the intent nor the notification's own auto-cancel flag
        // is applied.
        Intent contentIntent = notification.contentIntent;
        if (contentIntent != null) {
            setContentIntentForType(notification.getType(),
                    builder,
                    contentIntent);
            builder.setAutoCancel(notification.isAutoCancel());
        }

        return builder;

    }

    /**
     * Only SinglePeerChatbotNotification (its target uri) and GroupChatNotification (its
     * conversation uri) supply a peer, so any other type adds no person. A peer whose contact
     * lookup uri is null is logged and skipped instead of being added.
     */
    public static void addPersonFromUri(@NonNull NotificationCompat.Builder builder, @NonNull BaseNotification notification) {
        URI peer = null;
        if (notification instanceof SinglePeerChatbotNotification) {
            peer = ((SinglePeerChatbotNotification)notification).targetUri;
        } else if (notification instanceof GroupChatNotification) {
            peer = ((GroupChatNotification)notification).conversationUri;
        }
        if (peer != null) {
            String lookupUri = NotificationUtils.getContactLookupUri(peer);
            if (lookupUri == null) {
                ModeCheck.logUri("Invalid lookupUri! peer=", peer, "NotificationUtils", "addPerson");
            } else {
                builder.addPerson(lookupUri);
            }
        }
    }
}
