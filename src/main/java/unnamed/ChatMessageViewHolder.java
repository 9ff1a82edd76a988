/*
 * Base view holder for a chat row that previews a link. It binds a title, a display URL with a
 * favicon, and an optional preview image from the held link data. The instance methods fill the
 * status header, the detail text and the status icon from the entry's content, unwrapping chatbot
 * entries by recursion, while the static helpers start Glide loads. Favicon loading walks the
 * link's favicon list through its mutable loadState and tries the next candidate after a failure.
 * The active Glide target is kept in the view's tag so that onRecycle can clear it. Each subclass
 * supplies the title view for its own binding type.
 */
package unnamed;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.transition.Transition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.links.objects.LinkData;
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.ChatbotMessage;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.GroupChatMessage;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.sdk.platform.PlatformService;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Displays a chat message that contains a link
 */
public abstract class ChatMessageViewHolder<T extends ViewDataBinding> extends BaseChatMessage<T> {

    /**
     * The static helpers advance this object's loadState as favicons fail, so the favicon position
     * carries over between binds of this holder.
     */
    public final LinkData linkData;

    public String displayUrl;
    public boolean expanded;
    public boolean hasImage;

    /**
     * Set by the link preview message that holds this preview: true for the last of its previews.
     */
    public boolean isLastItem;

    /**
     * True once the link preview views (title, url, image) have been filled; a rebind with the
     * same binding keeps them, a new binding is filled again.
     */
    public boolean linkViewsBound;

    public ChatMessageViewHolder(@NonNull Context context, BaseChatFragment chatFragment,
            @NonNull HistoryEntry historyEntry, @NonNull LinkData linkData, @NonNull BaseChatMessage viewHolder) {
        super(context, chatFragment, historyEntry);
        this.linkData = linkData;
        // With a title, only the host of the parsed url is shown; without one, the original URL
        // text is shown as received.
        displayUrl = TextUtils.isEmpty(linkData.title) ? linkData.urlOriginal : linkData.url.getHost();
        displayUrl = displayUrl.startsWith("www.") ? displayUrl.substring(4) : displayUrl;
    }

    /**
     * Returns the view whose left compound drawable and tag onRecycle clears, so it must not
     * return null while binding is set.
     */
    public abstract FontTextView getLinkTitleView(@NonNull ViewDataBinding binding);

    /**
     * Link preview rows show no avatar.
     */
    @Override
    @Nullable
    public final ImageView getAvatarView() {
        return null;
    }

    @Override
    public final void onRecycle(boolean unselect) {
        super.onRecycle(unselect);
        hasImage = false;
        if (binding != null) {
            FontTextView tvTitle = getLinkTitleView(binding);
            tvTitle.setCompoundDrawables(null, null, null, null);

            // Clearing the Glide target left in the tag by loadFavicon cancels its pending
            // request, so a late favicon cannot land on the reused view.
            if (tvTitle.getTag() != null) {
                Glide.with(tvTitle.getContext()).clear((Target) tvTitle.getTag());
            }
        }
    }

    @SuppressLint("WrongConstant")
    public final void bindHeader(@Nullable ImageView imageView, @NonNull HistoryEntry historyEntry) {
        if (imageView == null) {
            return;
        }

        // State stays 0 for content of none of the listed types and goes into the resend check
        // with that value.
        int state = 0;
        Object content = ((HistoryEntryData) historyEntry).getData();

        // Group messages are tested before plain chat messages, so a group message takes the group
        // branch even if it would also match the chat type.
        if (content instanceof GroupChatMessage) {
            state = StatusCodes.stateReasonCode(((GroupChatMessage) content).getStateReason());
        } else if (content instanceof ChatMessage) {
            state = StatusCodes.stateReasonCode(((ChatMessage) content).getStateReason());
        } else if (content instanceof FileTransferInfo) {
            // File transfers map their state reason through mapLegacyCode instead of
            // stateReasonCode.
            state = StatusCodes.mapLegacyCode(((FileTransferInfo) content).getStateReason());
        } else if (content instanceof ChatbotMessage) {
            // Chatbot content is unwrapped and bound recursively.
            bindHeader(imageView, HistoryEntryUtils.getChatbotContentEntry(historyEntry));
            return;
        }

        // The URI comes from this holder's own entry, not from the parameter. After chatbot
        // unwrapping, the state is therefore that of the inner content while the URI is still that
        // of the outer entry.
        boolean showPhone = BaseChatMessage.isResendAllowed(this.historyEntry.getURI(), state);

        bindSimIcon(imageView, this.historyEntry.getURI(), showPhone);
    }

    public final void bindDetail(TextView channelType, HistoryEntry historyEntry) {
        if (channelType == null) {
            return;
        }

        // The entry must be a HistoryEntryData, because any other implementation fails this cast.
        HistoryEntryData entryData = (HistoryEntryData) historyEntry;
        Object dataContent = entryData.getData();

        if (dataContent instanceof ChatMessage) {
            ChatMessage chatMessage = (ChatMessage) dataContent;
            bindTextAndStatus(channelType, formatChatTimestamp(chatMessage));
        } else if (dataContent instanceof FileTransferInfo) {
            FileTransferInfo eventInfo = (FileTransferInfo) dataContent;
            bindTextAndStatus(channelType, formatFileTimestamp(eventInfo));
        } else if (dataContent instanceof ChatbotMessage) {
            // Chatbot entries are formatted from their inner content, and content of any other
            // type leaves the text unchanged.
            bindDetail(channelType, HistoryEntryUtils.getChatbotContentEntry(historyEntry));
        }
    }

    public final void bindPreviewImage(@Nullable WMCLottieView statusIcon, @NonNull HistoryEntry historyEntry) {
        if (statusIcon == null) {
            return;
        }

        // Same fallback and chatbot recursion as bindHeader.
        int state = 0;
        HistoryEntryData entryData = (HistoryEntryData) historyEntry;
        Object dataContent = entryData.getData();

        // Incoming entries get state 12 before any type check, so an incoming chatbot entry is not
        // unwrapped and its content type is never examined.
        if (isIncoming()) {
            state = 12;
        } else if (dataContent instanceof GroupChatMessage) {
            state = StatusCodes.groupMessageCode((GroupChatMessage) dataContent);
        } else if (dataContent instanceof ChatMessage) {
            state = StatusCodes.chatMessageCode((ChatMessage) dataContent);
        } else if (dataContent instanceof FileTransferInfo) {
            state = StatusCodes.fileTransferCode((FileTransferInfo) dataContent);
        } else if (dataContent instanceof ChatbotMessage) {
            bindPreviewImage(statusIcon, HistoryEntryUtils.getChatbotContentEntry(historyEntry));
            return;
        }
        // As in bindHeader, resend permission pairs the derived state with this holder's own URI.
        boolean resendAllowed = BaseChatMessage.isResendAllowed(this.historyEntry.getURI(), state);
        bindStatusIcon(statusIcon, state, this.historyEntry.getURI(), resendAllowed);
    }

    /**
     * All three visibility overrides keep the badge, the status and the secondary status shown on
     * link rows.
     */
    @Override
    public final boolean isBadgeHidden() {
        return false;
    }

    @Override
    public final boolean isSecondaryStatusHidden() {
        return false;
    }

    @Override
    public final boolean isStatusHidden() {
        return false;
    }

    public static void loadImage(@NonNull ImageView loadingView, @NonNull ImageView preview, @NonNull LinkData link) {
        RequestBuilder request = Glide.with(preview.getContext()).load(link.imageUrl);
        request.transition(DrawableTransitionOptions.withCrossFade());
        // dontTransform stops Glide from applying a transformation based on the view's scale type,
        // and AUTOMATIC lets Glide choose what to store in its disk cache.
        request.apply(new RequestOptions().dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC));
        request.listener(new LinkPreviewImageLoadListener(loadingView, preview)).into(preview);
    }

    @UiThread
    public static void loadFavicon(@NonNull LinkData link, @NonNull FontTextView faviconView) {
        // loadState indexes the next favicon to try. Once it reaches the list size, for example 2
        // of 2, the URL is empty, the load fails and the error placeholder is shown.
        boolean hasImage = link.loadState < link.favIcons.size();
        String url = hasImage ? link.favIcons.get(link.loadState).href : "";

        // The target is fixed to a square of this size, and onResourceReady forces the drawable to
        // the same bounds.
        int faviconSize = COMLibApp.getContext().getResources().getDimensionPixelSize(R.dimen.link_favicon_size);
        // A target with a fixed size makes Glide load the favicon as a faviconSize square instead
        // of at the view's size. Each callback puts its drawable or placeholder as the left
        // compound drawable of faviconView.
        SimpleTarget<Drawable> faviconTarget = new SimpleTarget<Drawable>(faviconSize, faviconSize) {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                faviconView.setCompoundDrawablesWithIntrinsicBounds(placeholder, null, null, null);
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> animation) {
                Drawable drawable = resource;
                drawable.setBounds(0, 0, faviconSize, faviconSize);
                faviconView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                faviconView.setCompoundDrawablesWithIntrinsicBounds(placeholder, null, null, null);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable placeholder) {
                faviconView.setCompoundDrawablesWithIntrinsicBounds(placeholder, null, null, null);
            }
        };

        // The same themed drawable serves as both the loading image and the error image, so an
        // exhausted list or a failed load shows the default favicon.
        int placeholder = AttributeManager.INSTANCE.getResourceId(R.attr.defaultFavicon);
        RequestBuilder<Drawable> request = Glide.with(faviconView.getContext()).load(url);
        request.apply(RequestOptions.placeholderOf(placeholder).error(placeholder));
        // The URL is captured so the failure handler can tell whether loadState still points at
        // the URL that failed.
        final String expectedUrl = url;
        request.listener(new BaseImageLoadListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, @NonNull Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                // A retry happens only for a non-empty URL while the network is connected. When
                // offline or once the list is exhausted, the error placeholder stays and loadState
                // is not advanced.
                if (!TextUtils.isEmpty(expectedUrl) && PlatformService.getInstance().network().isIPNetworkConnected()) {
                    String oldUrl = link.loadState < link.favIcons.size() ? link.favIcons.get(link.loadState).href : "";
                    // loadState advances only while it still points at the failed URL, so an index
                    // that has already moved is not advanced a second time. With icons A and B
                    // both failing online: A fails, loadState goes from 0 to 1 and B is tried; B
                    // fails, it goes from 1 to 2, the empty URL is tried, and that failure ends
                    // the chain.
                    if (TextUtils.equals(oldUrl, expectedUrl)) {
                        if (link.loadState < link.favIcons.size()) {
                            link.loadState++;
                        }
                    }
                    // Cleared before the retry, so the tag set by the nested loadFavicon call is
                    // kept.
                    faviconView.setTag(null);
                    loadFavicon(link, faviconView);
                }
                // Returning false lets Glide carry on with its own failure handling, so the target
                // shows the error placeholder in the meantime.
                super.onLoadFailed(e, model, target, isFirstResource);
                return false;
            }
        }).into(faviconTarget);

        // The tag is set after into, so it holds the newest target for onRecycle to clear.
        faviconView.setTag(faviconTarget);
    }

    @UiThread
    public static void bindLinkPreview(@NonNull LinkData linkData, @NonNull ImageView loadingView, @NonNull ImageView imagePreview,
            @NonNull FontTextView linkTitle, @NonNull FontTextView linkUrl, @NonNull View imagePreviewContainer, @NonNull String displayUrl) {
        // An empty title hides the title line entirely instead of leaving a blank row.
        if (!TextUtils.isEmpty(linkData.title)) {
            linkTitle.setVisibility(View.VISIBLE);
            linkTitle.setText(linkData.title);
        } else {
            linkTitle.setVisibility(View.GONE);
        }

        linkUrl.setText(displayUrl);
        // The favicon becomes the left compound drawable of the URL text view and starts from the
        // link's current loadState.
        loadFavicon(linkData, linkUrl);

        if (!TextUtils.isEmpty(linkData.imageUrl)) {
            imagePreview.setVisibility(View.VISIBLE);
            imagePreviewContainer.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            loadingView.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.loadingMore));
            // The themed loading drawable is started only when it resolves to a frame animation.
            if (loadingView.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) loadingView.getDrawable()).start();
            }

            // The content type is parsed from the image URL string. Only a GIF type takes the path
            // with the custom GIF drawable and target; any other type goes through loadImage.
            if (!MediaTypeUtils.isGifContentType(MediaTypeUtils.parseContentType(linkData.imageUrl))) {
                loadImage(loadingView, imagePreview, linkData);
            } else {
                RequestBuilder gif = Glide.with(imagePreview.getContext()).as(WmcGifDrawable.class);
                gif.load(linkData.imageUrl);
                gif.listener(new LinkImageListener(loadingView, imagePreview, linkData))
                        .into(new ImageViewGifTarget<>(imagePreview, true));
            }
        } else {
            // Without an image URL all three image views are hidden, so a row reused from a link
            // that had an image shows no empty frame.
            imagePreview.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            imagePreviewContainer.setVisibility(View.GONE);
        }
    }
}
