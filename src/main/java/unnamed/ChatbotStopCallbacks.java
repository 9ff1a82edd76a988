/*
 * Menu action that offers to unsubscribe from one chatbot. It is available only when the bot's
 * subscribe state is 0. It is editable only with the chatbot messaging feature enabled and a state
 * of 0 or 3. handle shows the confirmation dialog, while onDetached and onReset add and remove a
 * listener that forwards chatbot events to the fragment.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.chatbots.ChatbotsManager;

public final class ChatbotStopCallbacks extends CustomRequest.MenuAction {
    public final Chatbot bot;
    /**
     * Non-null only between onDetached and the following onReset.
     */
    public ForwardingListener stopState;

    public ChatbotStopCallbacks(Chatbot chatbot) {
        this.bot = chatbot;
    }

    @Override
    public final boolean isEditable() {
        if (!ServiceFeatures.isChatbotMsgTechEnabled()) {
            return false;
        } else {
            ChatbotsManagerImpl manager = ChatbotsManager.getInstance();
            int status = manager.getSubscribeState(bot);
            return status == 0 || status == 3;
        }
    }

    @Override
    public final CharSequence getDescriptionText(@NonNull BaseSetting setting) {
        return WmcApplication.instance.getString(R.string.bot_details_stop_hint);
    }

    @Override
    public final String getTitleText(Fragment fragment, BaseSetting baseSetting) {
        return WmcApplication.instance.getString(R.string.manage_bot_stop_bot_dialog_stop);
    }

    @Override
    public final boolean isAvailable() {
        ChatbotsManagerImpl manager = ChatbotsManager.getInstance();
        return manager.getSubscribeState(bot) == 0;
    }

    @Override
    public final void onReset() {
        // With no listener registered, onReset does nothing, so calling it twice is harmless.
        if (stopState == null) {
            return;
        }
        ChatbotsManagerImpl instance = ChatbotsManager.getInstance();
        instance.removeChatbotListener(this.stopState);
        this.stopState = null;
    }

    /**
     * Registers a fresh ForwardingListener for this bot's service id. onReset must undo it, or the
     * callbacks stay registered.
     */
    @Override
    public final void onDetached(ResultForwardingFragment resultForwardingFragment) {
        this.stopState = new ForwardingListener(resultForwardingFragment);
        ChatbotsManagerImpl chatbotsManager = ChatbotsManager.getInstance();
        chatbotsManager.addChatbotListenerServiceId(this.bot.getServiceId(), this.stopState);
    }

    @Override
    public final void handle(ResultForwardingFragment resultForwardingFragment) {
        // Without the user's own URI no dialog is shown.
        if (AppUtils.getMyUri() == null) {
            return;
        }
        WmcDialogHelper.showDialog(resultForwardingFragment, ChatbotsUtils.buildUnsubscribeConfirmationDialog(this.bot.getServiceId()));
    }
}
