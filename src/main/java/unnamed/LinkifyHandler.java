/*
 * Handles taps on links inside a chat message. A touched range counts as a plain link only when it
 * holds no mention or colored link span. A link action is then routed to a refrain dialog, a link
 * dialog or a direct open, depending on the sender and the message's history entry.
 */
package unnamed;

import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.dortatra.wcl.URI;

public final class LinkifyHandler implements MessageLinkOptions {
    public final BaseChatMessage message;

    public LinkifyHandler(BaseChatMessage baseChatMessage) {
        this.message = baseChatMessage;
    }

    @Override
    public final boolean onSpanTouched(@NonNull Spannable spannable, int start, int end) {
        // True only when both span arrays are empty for start..end; any mention or colored link
        // span in the range makes it false.
        return spannable.getSpans(start, end, MentionSpan.class).length == 0 && spannable.getSpans(start, end, ColoredLinkSpan.class).length == 0;
    }

    @Override
    public final boolean onViewAction(@NonNull View view, @NonNull LinkSpan linkEvent) {
        String url = linkEvent.url;
        BaseChatMessage baseChatMessage = this.message;
        String logTag = baseChatMessage.logTag;
        UiLog.debug(logTag, "getLinkifyAction.onLinkActionClick", "on link url: " + url + " link type: " + linkEvent.type);
        // A null or empty url, or a message whose fragment is missing or has no activity, falls
        // through to the warning and returns false.
        if (!TextUtils.isEmpty(url)) {
            Fragment fragment = baseChatMessage.chatContext;
            if (fragment != null && fragment.getActivity() != null) {
                URI senderUri = HistoryEntryUtils.getSenderUri(baseChatMessage.historyEntry);
                // With no known sender the access check is skipped. Otherwise a refrain result
                // sends the user to the dialog below instead of opening the link.
                if (senderUri == null || !WebPreviewLinkUtils.shouldRefrainAccess(senderUri, baseChatMessage.historyEntry, baseChatMessage.isIncoming(), linkEvent.type)) {
                    // When showLinkDialog returns false the url is opened directly; either way the
                    // click counts as handled.
                    if (!ChatLinkifyUtils.showLinkDialog(baseChatMessage.chatContext, linkEvent, baseChatMessage.historyEntry.getURI())) {
                        baseChatMessage.chatContext.getLinkHandler().openUrl(baseChatMessage.chatContext.requireContext(), url);
                        return true;
                    }
                    return true;
                }
                WebPreviewLinkUtils.showRefrainAccessDialog(baseChatMessage.chatContext, linkEvent, senderUri);
                return true;
            }
        }
        UiLog.warn(logTag, "getLinkifyAction.onLinkActionClick", "invalid link url");
        return false;
    }
}
