/*
 * Runnable that picks one of five tasks by kind and casts target and payload to the types that
 * task needs. A target or payload of the wrong type for the kind makes run throw
 * ClassCastException.
 */
package unnamed;

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.dortatra.wcl.HistoryChatListEntry;

import java.util.List;

public final class TaskRunnable31 implements java.lang.Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public TaskRunnable31(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                DialerFragment typingNotificationHelper = (DialerFragment) this.target;
                typingNotificationHelper.getClass();
                List list = (List) this.payload;
                // The contact name is the user part of the first history entry's URI, or "" when
                // the list is empty.
                typingNotificationHelper.setContactName(!list.isEmpty()
                        ? UriUtils.getUserPart(((HistoryChatListEntry) list.get(0)).getURI())
                        : "");
                return;
            }
            case 1: {
                BaseChatMessage basePlayerItem = (ChatbotEmojisMessageItem) this.target;
                MessageBalloonItemBinding messageBalloonItemBinding = (MessageBalloonItemBinding) basePlayerItem.binding;
                // A null binding skips the bind step.
                if (messageBalloonItemBinding != null) {
                    basePlayerItem.bindChatbotView(messageBalloonItemBinding.imageView, messageBalloonItemBinding.titleText, (Chatbot) this.payload);
                }
                return;
            }
            case 2: {
                DeviceListAdapter inMeetingHandRaisedNotificationHelper = ((DeviceManagementFragment) this.target).adapter;
                // -1 means the device id isn't in the adapter and nothing changes; otherwise the
                // row is removed and the removal is announced at that index.
                int index = inMeetingHandRaisedNotificationHelper.indexOfDevice((String) this.payload);
                if (index != -1) {
                    inMeetingHandRaisedNotificationHelper.devices.remove(index);
                    inMeetingHandRaisedNotificationHelper.notifyItemRemoved(index);
                }
                return;
            }
            case 3: {
                ProvisioningManagerImpl context = (ProvisioningManagerImpl) this.target;
                context.getClass();
                // Logs the input event, then recalculates the provisioning state and applies it.
                UiLog.debug("ProvisioningManagerImpl", "onUserInputUpdate.post", "updateType=" + ((UserInputEvent) this.payload));
                context.processNewState(context.calculateState(), true);
                return;
            }
            // Any kind other than 0–3 lands here: it fetches the location attachment thumbnail on
            // the calling thread, then posts DispatchTask4 kind 2 with the same attachment to the
            // UI thread.
            default: {
                ResultForwardingFragment cameraFragment = (SingleChatComposerFragment) this.target;
                cameraFragment.getClass();
                AttachmentItem attachmentItem = (AttachmentItem) this.payload;
                ChatUtils.downloadLocationAttachmentThumbnail(attachmentItem);
                cameraFragment.runOnUiThread(new DispatchTask4(2, cameraFragment, attachmentItem));
                return;
            }
        }
    }
}
