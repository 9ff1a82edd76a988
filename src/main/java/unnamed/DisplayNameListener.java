package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.dortatra.wcl.COMLibApp;
import com.lanretix.android.cmail.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tap on the verified badge drawn after the chatbot's name in the details header: tells the user,
 * in a dialog titled with the bot's name, that the bot is verified and by whom when known.
 */
public final class DisplayNameListener implements DrawableClickHandler {
    public final ChatbotDetailsFragment fragment;
    public final String displayName;

    public DisplayNameListener(ChatbotDetailsFragment fragment, String displayName) {
        this.fragment = fragment;
        this.displayName = displayName;
    }

    @Override
    public void onDrawableClick() {
        final Chatbot chatbot = fragment.chatbot;
        // The badge is only drawn for an active verification; a tap without one does nothing.
        if (chatbot == null || !chatbot.isVerifiedActive() || !FragmentUtils.isFragmentAlive(fragment)) {
            return;
        }
        final String verifiedBy = chatbot.getVerifiedBy();
        final String message = TextUtils.isEmpty(verifiedBy)
                ? COMLibApp.getContext().getString(R.string.chatbot_verified_dialog_message)
                : COMLibApp.getContext().getString(R.string.chatbot_verified_by_dialog_message, verifiedBy);

        final List<WmcDialogAction> actions = new ArrayList<>();
        final ContentBuilder dismiss = new ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE");
        dismiss.text = String.valueOf(R.string.dialog_dismiss);
        actions.add(dismiss.build());
        final WMCDialog dialog = new WMCDialog("com.lanretix.android.cmail.CHATBOT_VERIFIED_INFO", true, true, false,
                displayName, message, false, actions, new ArrayList<ChatOption>(), new TypedBundle(new Bundle()),
                new TypedBundle(new Bundle()), null, null);
        WmcDialogHelper.showDialog(fragment, dialog);
    }
}
