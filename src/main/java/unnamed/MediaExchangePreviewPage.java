package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanretix.android.cmail.mediaexchange.preview.MediaExchangePreviewActivity;
import com.dortatra.wcl.HistoryID;

/**
 * Base class for pages within the Media Preview.
 */
public abstract class MediaExchangePreviewPage extends ResultForwardingFragment {

    /**
     * Holds the error flag of the page's file check (DeferredActionRunnable2): true when the file
     * is missing or can't be opened, so the page shows its placeholder and the corrupted-file info.
     * The page's content can come either from a history entry or from a media type or identifier.
     */
    public boolean initialized;

    /**
     * When true, loadPage loads a chatbot message instead of ordinary history entries.
     */
    public boolean chatbot;

    /**
     * The position of this page.
     */
    public int position = 0;

    /**
     * Indicates if the page was marked as selected.
     */
    public boolean selected = false;

    /**
     * History entry associated with the media to be rendered on this page.
     */
    @Nullable
    public MediaExchangeBaseItem pageEntry;

    /**
     * Identifier of the conversation, used together with the history id when loading the page.
     */
    public int conversationId;

    /**
     * The {@link MimeType} of the content to be shown on this page.
     */
    public MimeType mediaItem;

    /**
     * Identifier of the content to be shown on this page.
     */
    public String mediaId;

    public abstract void loadContent();

    /**
     * Called when the page is selected.
     */
    public void onPageSelected() {
        LogHelper.debug(position, new StringBuilder("position="), logTag, "onPageSelected");
    }

    /**
     * Called when the page is unselected.
     */
    public void onPageUnselected() {
        LogHelper.debug(position, new StringBuilder("position="), logTag, "onPageUnselected");
    }

    /**
     * Called when the page is ready to be shown.
     */
    @UiThread
    public void onPageReady() {
    }

    /**
     * Get the mediaType of the media shown by this page.
     *
     * @return the {@link MimeType} or {@code null} if it was not possible to determine.
     */
    @Nullable
    public final MimeType getMediaItem() {
        // The history entry's type wins over everything else. After it comes the explicit
        // mediaItem, then the type worked out from mediaId, and null if none is present.
        if (pageEntry != null) {
            return pageEntry.mediaType;
        }
        return mediaItem != null ? mediaItem : (!TextUtils.isEmpty(mediaId) ? MediaTypeUtils.parseContentType(mediaId) : null);
    }

    /**
     * Checks whether this page is the one currently shown by the parent preview. If it's not inside a preview it will return true.
     *
     * @return {@code true} if it is the current page or if it's not inside a preview. {@code false} otherwise.
     */
    public final boolean isCurrentPage() {
        // A page outside a preview parent counts as current. A page inside one is current only
        // when its position equals the parent's pagePosition.
        Fragment parentFragment = getParentFragment();
        if (!(parentFragment instanceof MediaExchangePreviewFragment)) {
            return true;
        }

        MediaExchangePreviewFragment previewFragment = (MediaExchangePreviewFragment) parentFragment;
        return previewFragment.pagePosition == this.position;
    }

    /**
     * Load content into the page.
     *
     * @param historyId entry id to load
     */
    public final void loadPage(int historyId) {
        // Both loads report back through MediaPageLoadCallback. A chatbot page addresses one message by
        // its history and conversation ids. Other pages load entries for a single conversation.
        if (chatbot) {
            HistoryFragmentHelper.getHistoryApi().loadChatbotMessage(new MediaPageLoadCallback(this), new HistoryID(historyId, conversationId));
        } else {
            HistoryFragmentHelper.getHistoryApi().loadEntries(new MediaPageLoadCallback(this), historyId, ListUtils2.listOf(conversationId));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // read the page position from the arguments, if present
        if (getArguments() != null && !getArguments().isEmpty() && getArguments().containsKey("media_exchanged_preview_position")) {
            position = getArguments().getInt("media_exchanged_preview_position");
        }
    }

    /**
     * Mark this page as being currently selected.
     */
    public void markSelected() {
        selected = true;
    }

    /**
     * Toggles the visibility of the overlay information.
     */
    public final void toggleInfoVisibility() {
        // Stops with a warning when the fragment is no longer available, before getActivity is
        // used.
        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.warn(logTag, "toggleHideInfo", "Fragment is no longer available!");
            return;
        }

        // This assumes the host activity is a MediaExchangePreviewActivity. With any other host
        // the cast throws.
        FragmentManager fm = ((MediaExchangePreviewActivity) getActivity()).getSupportFragmentManager();
        MediaExchangePreviewFragment mediaPreviewFragment = (MediaExchangePreviewFragment) fm.findFragmentById(android.R.id.content);
        if (mediaPreviewFragment != null) {
            // flip the hidden state and update both overlays accordingly
            if (mediaPreviewFragment.hideToolbars ^= true) {
                // The top and bottom overlays are hidden with different second arguments, so
                // swapping them changes how each one is hidden.
                ViewUtils.slideOutVertical(mediaPreviewFragment.getToolbar(), false, false);
                ViewUtils.slideOutVertical(mediaPreviewFragment.getBottomHeader(), true, false);
            } else {
                ViewUtils.slideInVertical(mediaPreviewFragment.getToolbar());
                ViewUtils.slideInVertical(mediaPreviewFragment.getBottomHeader());
            }
        }
    }
}
