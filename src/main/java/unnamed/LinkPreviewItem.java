package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.links.LinksManager;
import com.lanretix.android.cmail.chats.links.objects.LinkData;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base message item that binds the text, the subject and the link tap to preview views.
 *
 * @param <T> The view binding type
 */
public abstract class LinkPreviewItem<T extends ViewDataBinding> extends MessageItem<T> implements LinkListener {

    /**
     * The text to present
     */
    public final String text;

    /**
     * The subject to present
     */
    public final String subject;

    /**
     * The link preview callback of the text
     */
    public final LinkObjectsLoadedCallback textCallback;

    /**
     * The link preview callback of the subject
     */
    public final LinkObjectsLoadedCallback subjectCallback;

    /**
     * The handler used to post delayed entry updates
     */
    public final Handler handler = new Handler();

    /**
     * The time of the last url loading
     */
    public long lastLoadTime;

    /**
     * The URI of the item
     */
    public final URI uri;

    public final boolean fromFlag;

    /**
     * The urls found on the text
     */
    public final List<URL> urls;

    /**
     * The history entry of the item
     */
    public final HistoryEntry historyEntry;

    /**
     * The subject line is shown: MMS subjects are supported and the subject feature is on, the
     * same rule under which the composer offers the subject field.
     */
    public final boolean subjectEnabled;

    /**
     * @param incoming           If is incoming
     * @param mmsPart            The mms part
     * @param chatFragment       The chat fragment
     * @param text               The text to present
     * @param subject            The subject to present
     * @param uri                The item uri
     * @param historyEntry       The history entry
     * @param urls               The list of urls on the message
     * @param fileTransferInfo   The file transfer info
     */
    public LinkPreviewItem(boolean incoming, @Nullable MmsPart mmsPart, boolean isLastMessage, boolean isFirstMessage,
                           @NonNull BaseChatFragment chatFragment,
                           @Nullable String text, @Nullable String subject, @NonNull URI uri,
                           @NonNull HistoryEntry historyEntry, boolean fromFlag, @Nullable List<URL> urls,
                           @Nullable FileTransferInfo fileTransferInfo) {
        super(incoming, mmsPart, fileTransferInfo, isLastMessage, isFirstMessage, chatFragment);
        this.text = text;
        this.subject = subject;
        this.uri = uri;
        this.fromFlag = fromFlag;
        this.urls = urls;
        this.historyEntry = historyEntry;
        this.subjectEnabled = ChatUtils.isSubjectSupported() && ServiceFeatures.isSubjectEnabled();
        // Callbacks exist only for non-empty text or subject; registerCallback rejects a null one.
        textCallback = !TextUtils.isEmpty(text) ? new LinkObjectsLoadedCallback(this, false) : null;
        subjectCallback = !TextUtils.isEmpty(subject) ? new LinkObjectsLoadedCallback(this, true) : null;
    }

    @NonNull
    public static LinkPreviewItem create(boolean incoming, @Nullable MmsPart mmsPart, boolean isLastMessage,
                                         boolean isFirstMessage, @NonNull BaseChatFragment chatFragment,
                                         @Nullable String text, @Nullable String subject, @NonNull URI uri,
                                         @NonNull HistoryEntry historyEntry, boolean fromFlag, @Nullable List<URL> urls,
                                         @Nullable FileTransferInfo fileTransferInfo) {
        // An empty or null subject selects the plain link items and passes a null subject to them.
        if (TextUtils.isEmpty(subject)) {
            if (incoming) {
                return new IncomingLinkItem(true, mmsPart, isLastMessage, isFirstMessage, chatFragment, text, null, uri, historyEntry, fromFlag, urls, fileTransferInfo);
            }
            return new OutgoingLinkItem(false, mmsPart, isLastMessage, isFirstMessage, chatFragment, text, null, uri, historyEntry, fromFlag, urls, fileTransferInfo);
        }
        if (incoming) {
            return new IncomingSubjectLinkItem(true, mmsPart, isLastMessage, isFirstMessage, chatFragment, text, subject, uri, historyEntry, fromFlag, urls, fileTransferInfo);
        }
        return new OutgoingSubjectLinkItem(false, mmsPart, isLastMessage, isFirstMessage, chatFragment, text, subject, uri, historyEntry, fromFlag, urls, fileTransferInfo);
    }

    /**
     * Updates the tap to preview icon and text for the given state.
     *
     * @param icon     icon
     * @param textView textView
     * @param state    State
     */
    public static void applyTapToPreviewState(@NonNull ImageView icon, @NonNull TextView textView, int state) {

        // Update UI according to the TapToPreview state
        switch (state) {
            // States: 0 loaded, 1 waiting for a tap, 2 loading, 3 unavailable, 4 retry.
            case 1: {
                // Show the tap to preview prompt
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.tapToPreviewLoadingIcon));
                textView.setVisibility(View.VISIBLE);
                textView.setText(R.string.chat_message_link_tap_to_preview);
                break;
            }
            case 2: {
                // Hide texts, show loading animation
                textView.setVisibility(View.INVISIBLE);
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.loadingMore));
                Drawable iconDrawable = icon.getDrawable();
                // Only animated drawables are started; the loading resource may be a static image.
                if (iconDrawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) iconDrawable).start();
                }
                break;
            }
            case 4: {
                // Show retry, remove loading animation
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.tapToPreviewLoadingIcon));
                textView.setVisibility(View.VISIBLE);
                textView.setText(R.string.chat_message_link_tap_to_retry);
                break;
            }
            case 3: {
                // Hide preview, show error
                icon.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(R.string.chat_message_link_preview_not_available);
                break;
            }
            // Loaded state leaves the views untouched.
            case 0: {
                break;
            }
            default: {
                // Unknown state
                UiLog.reportAssertException(new UnsupportedOperationException("Unknown TapToPreviewState"));
                break;
            }
        }
    }

    /**
     * Checks whether both items have the same content, text and subject.
     */
    @Override
    public final boolean areContentsTheSame(@NonNull MessageItem other) {
        boolean equal = false;
        if (super.areContentsTheSame(other)) {
            // Assumes the base check already proved the other item is a link preview item.
            LinkPreviewItem<?> neutralLinkItem = (LinkPreviewItem<?>) other;
            equal = TextUtils.equals(text, neutralLinkItem.text) && TextUtils.equals(subject, neutralLinkItem.subject);
        }

        return equal;
    }

    @Override
    public final void onLinkLoadFailed(@NonNull URL url, int errorReason) {
        // Only the first url drives preview state, so failures for others are ignored.
        if (ListUtils2.isNullOrEmpty(urls) || !url.equals(urls.get(0))) {
            return;
        }

        MmsPart mmsPart = this.mmsPart;
        if (mmsPart == null) {
            return;
        }

        // Only handle errors that happened during load
        if (LinksManager.getInstance().getEntryCount(historyEntry.getHistoryId(), mmsPart.id) != 2) {
            return;
        }

        switch (errorReason) {
            // Codes -2 and -1 are final, showing "not available"; 0 allows a retry.
            case -2:
            case -1: {
                setLoadState(3, mmsPart.id);
                break;
            }
            case 0: {
                // Reload error, wait for user interaction to retry
                setLoadState(4, mmsPart.id);
                break;
            }
            default: {
                UiLog.reportAssertException(new UnsupportedOperationException("Unknown loading error reason"));
                break;
            }
        }

        // Spaces refreshes at least 1000 ms apart: a failure 300 ms after the last load posts the
        // update in 700 ms.
        long timeSinceLast = System.currentTimeMillis() - lastLoadTime;
        long sufficientTime = 1000;

        if (timeSinceLast < sufficientTime) {
            // don't post error updates more often than 1 s
            handler.postDelayed(new DeferredActionRunnable(this, 17), sufficientTime - timeSinceLast);
        } else {
            updateEntryPosition();
        }
    }

    @Override
    public final void onLinkLoaded(@NonNull LinkData linkData) {
        if (ListUtils2.isNullOrEmpty(urls) || !linkData.url.equals(urls.get(0))) {
            return;
        }

        MmsPart mmsPart = this.mmsPart;
        if (mmsPart == null) {
            return;
        }

        // Load successful
        setLoadState(0, mmsPart.id);

        updateEntryPosition();
    }

    @Override
    public final void unbind(boolean z) {
        LinksManager.getInstance().removeListener(this);
        if (textCallback != null) {
            LinksManager.getInstance().callbacks.remove(textCallback);
        }

        if (subjectCallback != null) {
            LinksManager.getInstance().callbacks.remove(subjectCallback);
        }

        super.unbind(z);
    }

    @Nullable
    public abstract TextView getTextView();

    @Nullable
    public abstract TextView getSubjectView();

    public final void bindView(@NonNull ImageView checkSelector, @NonNull ChatMessageBalloonView balloonContainer,
                               @Nullable FontTextView subjectView) {
        // Nothing is bound when there is no text and no shown subject.
        if (TextUtils.isEmpty(text) && (!subjectEnabled || TextUtils.isEmpty(subject))) {
            // When text is empty skip bind.
            return;
        }
        boolean selEnableign = shouldShowMask();

        MessageItem.applyBalloonMask(balloonContainer, this.incoming, selEnableign, false);

        BaseChatFragment fragment = chatFragment;
        if (!FragmentUtils.isFragmentAlive(fragment)) {
            UiLog.error(tag, "bindView", "Fragment is not available.");
            return;
        }

        if (fragment.messageAdapter == null) {
            UiLog.error(tag, "bindView", "Adapter is null.");
            return;
        }

        // The subject is shown only when enabled, non-empty and a view is given.
        if (subjectEnabled && (!TextUtils.isEmpty(subject) && subjectView != null)) {
            subjectView.setText(highlight(subject));
            registerCallback(subjectView, "SUBJECT_EXTRA", subjectCallback);
            subjectView.setVisibility(View.VISIBLE);
        }

        FontTextView textView = balloonContainer.findViewById(R.id.tv_mms);

        ViewGroup tapToPreviewContainer = balloonContainer.findViewById(R.id.tap_to_preview_container);

        // Tap to preview is only offered on outgoing messages
        boolean isAllowedToTapToPreview;
        // Incoming messages never get tap to preview.
        if (incoming) {
            isAllowedToTapToPreview = false;
        } else {
            isAllowedToTapToPreview = true;
        }

        MmsPart mmsPart = this.mmsPart;

        // Only outgoing messages with exactly one url, a part and a non-excluded uri qualify.
        if (isAllowedToTapToPreview && mmsPart != null && urls != null && urls.size() == 1 && !FileTransferHelper.canLoadPreview(uri, incoming)) {
            // Perform only for messages with single links

            LinksManager2 linksManager = LinksManager.getInstance();
            URL url = urls.get(0);

            // A link already in memory previews at once, so the tap prompt is hidden.
            if (!linksManager.isCachedInMemory(url)) {
                // TapToPreview is performed only if the link is not in memory
                LinksManager2 linksManager1 = LinksManager.getInstance();
                linksManager1.addListener(this);

                int mmsPartLoadState =
                        LinksManager.getInstance()
                                .getEntryCount(historyEntry.getHistoryId(), mmsPart.id);

                // No stored state yet becomes 1, waiting for the user, and is stored.
                if (mmsPartLoadState == 0) {
                    // Default to waiting user input.
                    mmsPartLoadState = 1;
                    setLoadState(mmsPartLoadState, mmsPart.id);
                }

                Fragment chatFragment = this.chatFragment;

                if (chatFragment == null) {
                    UiLog.error(tag, "setMessageLinkTapToPreview", "ChatFragment no longer available");
                } else {
                    ImageView imgViewUrlPreviewIcon = balloonContainer.findViewById(R.id.iv_tap_to_preview_loading);
                    TextView txtViewUrlPreviewState = balloonContainer.findViewById(R.id.tv_tap_to_preview_state);
                    Resources resources = chatFragment.getResources();

                    // Limit the text width so that the tap to preview area keeps a min and max width
                    int horizontalPadding = 2 * resources.getDimensionPixelSize(R.dimen.chat_message_container_horizontal_margin);
                    textView.setMinWidth(resources.getDimensionPixelSize(R.dimen.chat_ft_width) - horizontalPadding);
                    textView.setMaxWidth(resources.getDimensionPixelSize(R.dimen.chat_tap_to_preview_max_width) - horizontalPadding);

                    tapToPreviewContainer.setVisibility(View.VISIBLE);

                    applyTapToPreviewState(imgViewUrlPreviewIcon, txtViewUrlPreviewState, mmsPartLoadState);

                    tapToPreviewContainer.setOnClickListener(new TapToPreviewClickListener(this, imgViewUrlPreviewIcon, txtViewUrlPreviewState));
                }
            } else {
                // The link is already cached in memory
                textView.setMinWidth(0);
                tapToPreviewContainer.setVisibility(View.GONE);
            }
        } else {
            // Not eligible for TapToPreview
            textView.setMinWidth(0);
            tapToPreviewContainer.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(text) && (mmsPart != null)) {
            textView.setVisibility(View.VISIBLE);
            textView.setListener(new ChatContextHolder(this, checkSelector, fragment));

            DisplayMetrics dm = textView.getContext().getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            // breakText returns how many characters fit in maxLines times twice the screen width;
            // that count is used to trim the text.
            int lineHeight = textView.getPaint().breakText(
                    text,
                    false,
                    textView.getMaxLines() * screenWidth * 2,
                    null);
            // A count of 0 keeps the whole text; the min guards against a count past the end.
            String textToShow = lineHeight > 0 ? text.substring(0, Math.min(lineHeight, text.length())) : text;
            textView.setText(highlight(textToShow));

            registerCallback(textView, null, textCallback);
        } else {
            // Nothing to show in the text box
            textView.setVisibility(View.GONE);
            checkSelector.setVisibility(View.GONE);
            // The selector is hidden and its click handler cleared when there is no text.
            checkSelector.setOnClickListener(null);
        }
    }

    public final void updateEntryPosition() {
        // Posts the entry refresh through the chat fragment
        ResultForwardingFragment fragment = chatFragment;
        if (fragment == null) {
            UiLog.error(tag, "updateEntryPosition", "ChatFragment no longer available");
            return;
        }
        // Posted to the UI thread because link callbacks may come from another thread.
        fragment.runOnUiThread(new DeferredActionRunnable(fragment, 14));
    }

    public final void setLoadState(int state, @NonNull String mmsPartId) {
        LinksManager2 instance = LinksManager.getInstance();
        HistoryID historyId = historyEntry.getHistoryId();
        LinksManager2 linksManager = instance;
        // The state is keyed per history entry and part, so parts of one message keep separate
        // states.
        String key = LinksManager2.buildKey(historyId, mmsPartId);
        linksManager.counts.put(key, state);
    }

    @NonNull
    public final CharSequence highlight(@Nullable CharSequence text) {
        // An unavailable fragment yields an empty string, never null.
        CharSequence charSequence = "";
        BaseChatFragment fragment = chatFragment;
        if (!FragmentUtils.isFragmentAlive(fragment)) {
            return charSequence;
        }

        String chatTitle = fragment.chatTitle;
        if (TextUtils.isEmpty(chatTitle) || TextUtils.isEmpty(text)) {
            // With no title or no text, the text is returned as is; a null text gives "".
            if (text != null) {
                return text;
            }
        } else {
            Context context = fragment.getContext();
            int resourceId = AttributeManager.INSTANCE.getResourceId(incoming ?
                    R.attr.chatHighlightColorIncoming :
                    R.attr.chatHighlightColorOutgoing);
            @ColorInt
            int highlightColor = ContextCompat.getColor(context, resourceId);
            // Colors each match of the chat title in the theme color for the message direction.
            charSequence = ChatHelper.formatMatchedText(highlightColor, text, chatTitle);
        }
        return charSequence;
    }

    /**
     * Registers the callback for link previews and requests the links of the view's text
     *
     * @param textView     view whose text is used
     * @param logMarker    extra id, also used in the error message
     * @param loadCallback callback to register
     */
    @UiThread
    public final void registerCallback(@NonNull TextView textView, @Nullable String logMarker, @Nullable LinkObjectsLoadedCallback loadCallback) {
        // A null callback means an empty text or subject was bound; it is reported and skipped.
        if (loadCallback == null) {
            UiLog.reportAssertException(new RuntimeException("Invalid callback! ExtraID=" + logMarker));
            return;
        }

        CopyOnWriteArrayList<LinkBatchListener> callbacks =
                LinksManager.getInstance().callbacks;

        // Added only once, so rebinding does not register the same callback twice.
        if (!callbacks.contains(loadCallback)) {
            callbacks.add(loadCallback);
        }

        LinksManager.getInstance()
                .notifyOrLoadLinks(historyEntry.getHistoryId(), logMarker, textView.getText());
    }
}
