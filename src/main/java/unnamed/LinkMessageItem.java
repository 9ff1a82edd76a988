/*
 * Binds a link-preview message into a chat balloon. It derives a display host from the link data
 * and hands the preview fields to ChatMessageViewHolder.bindLinkPreview. A click on the balloon
 * goes to ItemClickListener with the link's URL. For list diffing, the item identity and content
 * checks add reference comparisons of linkData and url on top of the base checks.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.chats.links.objects.LinkData;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.dortatra.wcl.FileTransferInfo;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import java.net.URL;

/**
 * item class for link messages
 */

public final class LinkMessageItem extends MessageItem {
    /**
     * Must be set before bindView, which dereferences it both in getHost and when reading its url.
     */
    public LinkData linkData;
    public URL    url;

    public LinkMessageItem(boolean incoming, MmsPart mmsPart,
                           FileTransferInfo fileTransferInfo, boolean systemMessage,
                           boolean isPartOfMessageGroup, BaseChatFragment chatContext) {
        super(incoming, mmsPart, fileTransferInfo, systemMessage, isPartOfMessageGroup, chatContext);
    }

    @Override
    public final boolean areItemsTheSame(@NonNull final MessageItem item) {
        // && stops at a false super check before the cast. Once reached, the cast throws
        // ClassCastException for any other MessageItem subclass. linkData is compared by
        // reference, so two equal but separate LinkData objects count as different items.
        return super.areItemsTheSame(item) && linkData == ((LinkMessageItem) item).linkData;
    }

    @Override
    public final boolean areContentsTheSame(@NonNull final MessageItem item) {
        // The URL is compared by object reference, not by URL.equals.
        return super.areContentsTheSame(item) && url == ((LinkMessageItem) item).url;
    }

    @Override
    public final void bindView(@NonNull final ViewDataBinding dataBinding) {
        final ChatMessageMmsPartLinkBinding bindView = (ChatMessageMmsPartLinkBinding) dataBinding;
        // Stored in the inherited binding field so other methods of the item can reach the bound
        // views.
        binding = bindView;
        final ChatMessageBalloonView balloon = (ChatMessageBalloonView) bindView.getRoot();

        applyBalloonMask(balloon, incoming, shouldShowMask(), true);

        final LinkData localLinkData = linkData;
        // The host is computed once here and passed to the preview as its display text.
        final String host = getHost(localLinkData);
        final ImageView avatarImage = bindView.avatarImage;
        final FontTextView titleTextView = bindView.titleText;

        ChatMessageViewHolder.bindLinkPreview(localLinkData, bindView.statusImage, avatarImage, titleTextView,
            bindView.bodyText, bindView.rootOverlay, host);

        // The listener captures the URL at bind time, so a later change to linkData needs another
        // bind before clicks follow it.
        bindView.getRoot().setOnClickListener(new ItemClickListener(1, this, localLinkData.url));
    }

    @NonNull
    private static String getHost(@NonNull final LinkData data) {
        String host;
        if (!TextUtils.isEmpty(data.title)) {
            host = data.url.getHost();
        } else {
            host = data.urlOriginal;
        }
        if (host.startsWith("www.")) {
            host = host.substring(4);
        }
        return host;
    }

    @Override
    public final int getItemType() {
        return 9;
    }
}
