/*
 * Runs one of three UI updates on a fragment, chosen by kind. Kind 0 shows the anonymous-mode
 * change error dialog for a chatbot chat, using the mode looked up by the chat id in payload. Kind
 * 1 pre-fills a new group chat form from GroupChatData. Any other value updates one item in a
 * store package adapter. The target and payload are cast according to kind, so a caller must pair
 * each kind with the matching fragment and payload types, or the cast throws ClassCastException.
 */
package unnamed;

import android.text.TextUtils;

import com.lanretix.android.cmail.chatbots.ChatbotsManager;
import com.dortatra.wcl.sdk.filestore.FileStorePath;
import com.calmetra.wmc.uicomponents.font.FontTextInputEditText;

public final class DispatchRunnable21 implements Runnable {
    public final int kind;
    public final ResultForwardingFragment target;
    public final Object payload;

    public DispatchRunnable21(ResultForwardingFragment fragment, Object arg, int ordinal) {
        this.kind = ordinal;
        this.target = fragment;
        this.payload = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ChatbotChatFragment fragment = (ChatbotChatFragment) this.target;
                // Dereferences the fragment, so a null target fails here with a
                // NullPointerException.
                fragment.getClass();
                String chatId = (String) this.payload;
                int result = ChatbotsManager.getInstance().getAnonymizationModeForServiceId(chatId);
                ChatbotsUtils.showAnonymousModeChangeErrorDialog(fragment, result);
                return;
            }
            case 1: {
                NewGroupChatFragment fragment = (NewGroupChatFragment) this.target;
                fragment.getClass();
                GroupChatData data = (GroupChatData) this.payload;
                String subject = data.subject;
                // The subject is filled in only if the user has not changed it and the field is
                // empty, so text the user typed is never overwritten.
                if (!fragment.subjectChanged && TextUtils.isEmpty(fragment.getSubjectText())) {
                    // Cuts the subject to subjectLimit characters. For example, a 40-character
                    // subject with a limit of 25 keeps its first 25 characters.
                    if (subject.length() > fragment.subjectLimit) {
                        subject = subject.substring(0, fragment.subjectLimit);
                    }
                    fragment.subjectContainer.setHintAnimationEnabled(false);
                    fragment.subjectInput.setText(subject);
                    FontTextInputEditText fontTextInputEditText = fragment.subjectInput;
                    // Puts the cursor after the inserted text.
                    fontTextInputEditText.setSelection(fontTextInputEditText.getText().length());
                    fragment.subject = subject;
                    fragment.subjectContainer.setHintAnimationEnabled(true);
                }
                // With no user change, the avatar comes from the group data's picture. Otherwise
                // it re-shows the avatar the user picked, and only if one is set.
                if (!fragment.pictureChanged) {
                    fragment.showAvatar(data.picture.getPath());
                } else {
                    FileStorePath fileStorePath = fragment.avatarPath;
                    if (fileStorePath != null) {
                        fragment.showAvatar(fileStorePath.getPath());
                    }
                }
                return;
            }
            // Every kind other than 0 and 1 lands here.
            default: {
                ((StorePackageDetailsFragment) this.target).itemsAdapter.updateItem((ChatMessage2) this.payload);
            }
        }
    }
}
