package unnamed;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.control.ControlManager;

/**
 * One runnable class for UI actions selected by type. Both fragment and argument are cast to
 * type-specific classes, so a wrong pairing throws ClassCastException. Kind 1 is the enriched call
 * screen's capability answer; the chat list row refresh (kind 0) and the sticker package insertion
 * (default) went: nothing posts them, and they reach members and classes this version lacks.
 */
public final class TaskRunnable2 implements Runnable {
    public final int type;
    public final ResultForwardingFragment fragment;
    public final Object argument;

    public TaskRunnable2(ResultForwardingFragment fragment, Object argument, int type) {
        this.type = type;
        this.fragment = fragment;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (type) {
            case 1:
                EnrichedCallFragment chatController2 = (EnrichedCallFragment) fragment;
                MessageInfo newInfo = (MessageInfo) argument;
                chatController2.isSpam = newInfo.isSpam();
                chatController2.callingType = EnrichedCallUtils.getCallComposerMode(newInfo);
                UiLog.debug(chatController2.logTag, "onCapabilitiesUpdate.runOnUiThread", "Enriched calling type = " + chatController2.callingType);
                // Calling type 0 means no call option. Only types 1-3 enable the button below.
                chatController2.isCallEnabled = chatController2.callingType != 0;
                chatController2.isArchived = newInfo.isArchived();
                chatController2.isGroup = newInfo.isGroup();
                chatController2.refreshCallState();
                ViewUtils.fadeIn(chatController2.binding.containerScroller, 500, true);
                switch (chatController2.callingType) {
                    case 0:
                        // With no calling option, the reason shown depends on registration state.
                        if (ControlManager.getInstance().isRegistered()) {
                            chatController2.binding.makeCallLabel.setText(R.string.unable_to_enrich);
                        } else {
                            chatController2.binding.makeCallLabel.setText(R.string.user_currently_unregistered);
                        }
                        chatController2.binding.makeCallLabel.setEnabled(false);
                        return;
                    case 1:
                    case 2:
                        chatController2.binding.makeCallLabel.setText(R.string.ready_to_compose);
                        chatController2.binding.makeCallLabel.setEnabled(true);
                        return;
                    case 3:
                        chatController2.binding.makeCallLabel.setText(R.string.ready_to_compose_sms);
                        chatController2.binding.makeCallLabel.setEnabled(true);
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }
}
