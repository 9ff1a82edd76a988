/*
 * Runnable carrying one of five tasks chosen by taskType, each casting target and argument to the
 * types it expects: loading a cover photo, refreshing a dialer and its open dialog, unregistering
 * a chat list, re-processing a chatbot message after a timeout, or ending a video share
 * subscription. A taskType paired with objects of the wrong types throws ClassCastException when
 * run; an unknown type does nothing.
 */
package unnamed;

import com.lanretix.android.cmail.contentshare.ContentShareController;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.URI;

import java.util.Collections;
import java.util.List;

public final class DispatchRunnable4 implements Runnable {
    public final int taskType;
    public final Object target;
    public final Object argument;

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                PhotoUriListener listener = (PhotoUriListener) this.target;
                List resources = (List) this.argument;
                // Only the first resource in the list is used; an empty list throws
                // IndexOutOfBoundsException.
                String resource = ((SimpleResourceObject) resources.get(0)).getResource();
                listener.owner.loadCoverPhoto(resource);
            }
            break;
            case 1: {
                DialerFragment fragment = (DialerFragment) this.target;
                fragment.refreshDialerState();
                // Reopens whichever dialog is visible after the refresh; the voice-action dialog
                // is checked first and wins if both are shown.
                if (WmcDialogHelper.isDialogVisible(fragment, "com.lanretix.android.cmail.CALLS_VOICE_ACTION_SELECTION")) {
                    UiLog.debug(fragment.logTag, "updateUiWithNewCapabilities.runOnUiThread", "dialog visible=com.lanretix.android.cmail.CALLS_VOICE_ACTION_SELECTION");
                    fragment.showVoiceActionSelection((URI) this.argument, false);
                } else if (WmcDialogHelper.isDialogVisible(fragment, "com.lanretix.android.cmail.CALLS_CALL_DIALER_OVERFLOW")) {
                    UiLog.debug(fragment.logTag, "updateUiWithNewCapabilities.runOnUiThread", "dialog visible=com.lanretix.android.cmail.CALLS_CALL_DIALER_OVERFLOW");
                    fragment.showMoreActionOptionsDialog(false);
                }
            }
            break;
            case 2: {
                ChatListManagerImpl manager = (ChatListManagerImpl) this.target;

                // Only the first registration of the chat list is removed
                for (int i = 0; i < manager.chatLists.size(); ++i) {
                    // Identity comparison, not equals, picks out the exact registered object.
                    if (manager.chatLists.get(i) == this.argument) {
                        ManagedChatList chatList = manager.chatLists.remove(i);
                        // The removed list is deactivated, its data set emptied with immutable
                        // empty collections, and its dispatcher swapped for
                        // CallbackConstants.EMPTY_CALLBACKS.
                        chatList.active = false;
                        ChatListDataSet chatListDataSet = chatList.dataSet;
                        chatListDataSet.entries = Collections.emptyList();
                        chatListDataSet.entriesById = Collections.emptyMap();
                        chatListDataSet.entriesByConversation = Collections.emptyMap();
                        chatListDataSet.countByConversation = Collections.emptyMap();

                        chatList.dispatcher = CallbackConstants.EMPTY_CALLBACKS;
                        LogHelper.debug(chatList.chatListSource.id, "chatList=", "ChatListManagerImpl", "unregisterChatList.runnable");
                        // Returning here skips the remaining entries; when no entry matches, the
                        // loop ends and nothing changes.
                        return;
                    }
                }
            }
            break;
            case 3: {
                ChatbotsManagerImpl manager = (ChatbotsManagerImpl) this.target;
                UiLog.debug("ChatbotsManagerImpl", "startTimeoutHandler.obtain", "Subscribe change timed out. Forcing STATE_DELIVERED to refetch the capabilities");
                // Re-processes the timed-out message with state 3 and the flag true, as the log
                // line describes.
                manager.processMessageState(3, (ChatMessage) this.argument, true);
            }
            break;
            case 4: {
                ContentShareController controller = (ContentShareController) this.target;
                EventSubscription subscription = (new EventSubscription[]{controller.videoShareSubscription})[0];
                // Unsubscribing happens only when a subscription exists, but the termination
                // callback is notified either way.
                if (subscription != null) {
                    COMLibApp.comLibInstance().apis().videoShare().unsubscribe(subscription);
                }

                ((ContentShareController.ShareTerminationCallback) this.argument).onComplete();
            }
            break;
        }
    }

    public DispatchRunnable4(int taskType, Object target, Object argument) {
        super();
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Shorthand for taskType 4 with the controller as target and the callback as argument.
     */
    public DispatchRunnable4(ContentShareController controller, ContentShareController.ShareTerminationCallback callback, ContentShare<?> shareTarget) {
        this.taskType = 4;
        this.target = controller;
        this.argument = callback;
    }

}
