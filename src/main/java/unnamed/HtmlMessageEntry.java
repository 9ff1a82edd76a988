/*
 * Chat message item that renders an HTML message part in a web view inside a masked balloon. It
 * reports item type 5, diffs by the base checks plus the HTML text, and its getText, setText and
 * toString all share the html field that bindView loads.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.lanretix.android.cmail.components.CustomWebView;
import com.dortatra.wcl.FileTransferInfo;

public final class HtmlMessageEntry extends MessageItem {
    public String html;

    public HtmlMessageEntry(boolean outgoing, MmsPart entry, FileTransferInfo fileTransferInfo, boolean grouped, boolean highlighted, BaseChatFragment chatFragment) {
        super(outgoing, entry, fileTransferInfo, grouped, highlighted, chatFragment);
    }

    @Override // unnamed.MessageItem
    public final boolean areItemsTheSame(@NonNull MessageItem messageItem) {
        // The cast requires the other item to be an HtmlMessageEntry; equal HTML, including both
        // being null, counts as the same.
        return super.areItemsTheSame(messageItem) && TextUtils.equals(this.html, ((HtmlMessageEntry) messageItem).html);
    }

    @Override // unnamed.MessageItem
    public final void bindView(@NonNull ViewDataBinding viewDataBinding) {
        this.binding = (WebViewBinding) viewDataBinding;
        // Without an MMS part the binding is still stored, but nothing is drawn.
        if (this.mmsPart == null) {
            UiLog.debug(this.tag, "bindView", "There is no mmsPart or fileTransferInfo for this entry");
            return;
        }
        MessageItem.applyBalloonMask((ChatMessageBalloonView) this.binding.getRoot(), this.incoming, shouldShowMask(), true);
        CustomWebView customWebView = ((WebViewBinding) this.binding).webView;
        // Resources that the HTML references from the network load only when the file transfer
        // helper allows remote content; otherwise network loads are blocked.
        customWebView.getSettings().setBlockNetworkLoads(!FileTransferHelper.canLoadRemoteContent());
        ((WebViewBinding) this.binding).webView.loadDataWithBaseURL(null, this.html, "text/html; charset=utf-8", "UTF-8", null);
        customWebView.setOnTouchListener(new WebPreviewTouchListener(this));
    }

    @Override // unnamed.MessageItem
    public final int getItemType() {
        return 5;
    }

    /**
     * The part's text, the HTML this item renders.
     */
    public final String getText() {
        return html;
    }

    public final void setText(String text) {
        html = text;
    }

    @Override
    public final String toString() {
        return this.html;
    }
}
