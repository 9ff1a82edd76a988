/*
 * Dispatches on taskId to four jobs, each expecting a payload of its own type. Id 2 renames a
 * group chat's notification channel, and id 0 collects spam-flagged capabilities for every contact
 * number. Id 1 accepts a video share unless other shares are terminated, and any other id loads a
 * store share tab. A payload of the wrong type throws ClassCastException.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.capabilities.CapabilitiesManager;
import com.lanretix.android.cmail.contacts.ContactManager;
import com.lanretix.android.cmail.contentshare.ContentShareController;
import com.lanretix.android.cmail.contentshare.ContentShareFilter;
import com.lanretix.android.cmail.contentshare.ContentShareManager;
import com.lanretix.android.cmail.contentshare.ShareSink;
import com.lanretix.android.cmail.notifications.NotificationChannelUtils;
import com.lanretix.android.cmail.store.ui.components.StoreShareTab;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.Call;
import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.URI;

import java.util.HashMap;
import java.util.Iterator;

public final class MultiTaskRunnable8 implements Runnable {

    /**
     * Chooses the branch in run and therefore the type the payload must have.
     */
    public final int taskId;
    public final Object payload;

    public MultiTaskRunnable8(Object payload, int taskId) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override
    public final void run() {

        switch (taskId) {

            case 2: {
                boolean releaseRev = WmcApplication.debuggable;
                Context context = COMLibApp.getContext();
                GroupChatInfo info = (GroupChatInfo) payload;
                URI uri = info.getUri();

                // Notification channels exist only from Android O, so older versions skip the
                // update.
                if (FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.O)) {
                    NotificationManager notificationManager = NotificationChannelUtils.getNotificationManager(context);

                    if (notificationManager == null) {
                        UiLog.error("NotificationChannelUtils", "updateNotificationChannelNameAndDescription", "Invalid notification manager!");
                        break;
                    }

                    // toString(1) gives the prefix matched against existing channels; with no
                    // match nothing is changed.
                    String channelId = uri.toString(1);
                    NotificationChannel channel = NotificationChannelUtils.findChannelByPrefix(channelId, NotificationChannelUtils.getValidNotificationChannels(notificationManager));

                    if (channel != null) {
                        CharSequence channelName = channel.getName();
                        String displayName = NotificationChannelUtils.getUriDisplayName(context, uri);
                        String newChannelName = context.getString(R.string.notification_channel_notification, displayName);

                        // The channel is written only when its name differs; creating a channel
                        // with an existing id updates its name and description.
                        if (!channelName.equals(newChannelName)) {
                            String newDescription = context.getString(R.string.notification_channel_custom_messages_description, displayName);
                            channel.setName(newChannelName);
                            channel.setDescription(newDescription);
                            notificationManager.createNotificationChannel(channel);
                            TagLogger.appendAndLog(new StringBuilder("updated channel with id: ").append(channelId).append(" from: ").append(channelName).append(" to: "), newChannelName, "NotificationChannelUtils", "updateNotificationChannelNameAndDescription");
                        }
                    }
                }
                break;
            }

            case 0: {
                ContactsSyncManager contactsSyncManager = (ContactsSyncManager) payload;
                contactsSyncManager.getClass();
                // Start time for the duration logged after the scan.
                long currentTimeMillis = System.currentTimeMillis();
                HashMap<String, MessageInfo> map = new HashMap<>();
                Iterator it = ContactManager.getInstance().getItems().iterator();

                while (it.hasNext()) {
                    Iterator it2 = ContactUtils2.getValidPhoneNumbers((Contact) it.next()).iterator();

                    while (it2.hasNext()) {
                        PhoneNumber next = (PhoneNumber) it2.next();
                        URI uri2 = ContactsUriCache.getUri(next);
                        MessageInfo caps = CapabilitiesManager.getInstance().getCapabilities(uri2);

                        // Only numbers with known capabilities marked as spam are kept, keyed by
                        // URI form 1. A number found in several contacts overwrites its earlier
                        // entry under the same key.
                        if (caps != null && caps.isSpam())
                            map.put(uri2.toString(1), caps);
                    }
                }

                StringBuilder longMessage = new StringBuilder("Took ");
                longMessage.append(System.currentTimeMillis() - currentTimeMillis);
                longMessage.append("ms to prepare Rcs capabilities list");
                UiLog.trace("AndroidContactsSyncManager", "updateCapabilitiesForRcsNumbers.runnable", longMessage.toString());
                // The full map is handed over at once, after every contact has been scanned.
                contactsSyncManager.updateCapabilities(map);
                break;
            }

            case 1: {
                ContentShareFilter filter = new ContentShareFilter();
                VideoShareItem item = (VideoShareItem) payload;
                Integer id = item.videoShare.getId();
                // The filter targets shares with this call's peer while excluding this share's own
                // id.
                filter.idsToExclude.add(id);
                Call call = item.videoShare;
                filter.peer = call.getPeer();

                ShareSink instance = ContentShareManager.getInstance();
                CallGroupCallbackAdapter callback = new CallGroupCallbackAdapter(item);

                // When terminateContentShares returns false, the share is accepted and video
                // sharing to the peer starts at once. When it returns true, nothing more happens
                // here, and the adapter built from the item goes to that call.
                if (!((ContentShareController) instance).terminateContentShares(filter, callback)) {
                    ((ContentShareController) ContentShareManager.getInstance()).acceptContentShare(item);
                    ShareSink sink = ContentShareManager.getInstance();
                    URI peer = call.getPeer();
                    ((ContentShareController) sink).startVideoShare(peer);
                }

                break;
            }

            default: {
                // Any unmatched taskId needs a StoreShareTab payload.
                StoreShareTab tab = (StoreShareTab) payload;
                StoreShareTab.loadTab(tab);
                break;
            }
        }
    }
}
