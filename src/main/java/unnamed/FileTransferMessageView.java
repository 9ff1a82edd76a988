package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.lanretix.android.cmail.components.OverlayImageView;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.api.FileTransferAPI;
import com.dortatra.wcl.sdk.filestore.FileStore;

import java.io.File;

/**
 * View for the chat file transfer message.
 *
 * @param <T> the view binding for the chat file transfer view.
 */
public abstract class FileTransferMessageView<T extends ViewDataBinding> extends BaseChatMessage<T>
        implements FileTransferAPI.EventFileTransferProgressCallback {

    /**
     * Chat message image view
     *
     * @param binding this view binding
     * @return the image view
     */
    public abstract OverlayImageView getImageView(@NonNull T binding);

    /**
     * Get this view balloon view.
     *
     * @param binding this view binding
     * @return this view balloon view.
     */
    public abstract ChatMessageBalloonView getBalloonView(@NonNull T binding);

    /**
     * Local image to show.
     */
    @Nullable public String mLocalFilePath;

    /**
     * Whether to show a thumbnail.
     */
    public boolean mShowThumbnail;

    /**
     * Constructor.
     *
     * @param context the view context.
     * @param fragment the parent fragment.
     * @param entry the file transfer history entry.
     */
    public FileTransferMessageView(Context context, BaseChatFragment fragment, HistoryEntry entry) {
        super(context, fragment, entry);
    }

    @Override
    public void onRecycle(boolean attachedToWindow) {
        // Read once so both branches test the same binding even if the field changes.
        T binding = this.binding;

        // While still attached, only a running GIF is stopped; the load tag is kept.
        if (attachedToWindow) {
            if (binding != null) {
                Drawable drawable = getImageView(binding).getDrawable();
                if (drawable instanceof WmcGifDrawable) {
                    ((WmcGifDrawable)drawable).stop();
                }
            }

            super.onRecycle(true);
            return;
        }

        if (binding == null) {
            super.onRecycle(false);
            return;
        }

        // Once detached with a binding, the stored load request is cleared so a later callback
        // finds no tag and leaves the paint mask alone.
        UiLog.debug(logTag, "onEntryDisappeared", "Resetting tag");
        getImageView(binding).setTag(R.id.tag_glide_discard, null);

        super.onRecycle(false);
    }

    /**
     * Sets the image of the chat entry on the given binding's image view. The input data used is the
     * {@link #mLocalFilePath file path}, {@link #mShowThumbnail whether the entry should show a thumbnail}
     * and the given file transfer info.
     *
     * @param binding this view binding
     * @param info the file transfer metadata info
     * @param animate whether the image is loaded animated; an animated image is restarted when its load fails
     * @param checkValidTime passed to the validity check of the file to show
     */
    public final void setImage(@NonNull T binding, @NonNull FileTransferInfo info, boolean animate, boolean checkValidTime) {

        final OverlayImageView imageView = getImageView(binding);

        // An invalid file shows the placeholder and clears the load tag, so no request is left
        // attached.
        if (!FileExistenceChecker.exists(mLocalFilePath, info, checkValidTime)) {
            imageView.setImageResource(ChatImageHelper.getPlaceholderResource(info));
            UiLog.debug(logTag, "setImage", "Invalid time. Resetting tag");
            imageView.setTag(R.id.tag_glide_discard, null);
            return;
        }

        // Drop the local file path if the incoming file is not yet transferred, or if a local
        // (non-remote) file path is set but the file no longer exists
        if ((info.isIncoming() && info.getState().ordinal() <= FileTransferInfo.State.FT_STATE_TRANSFERRING.ordinal())
                || (mLocalFilePath != null && !FileStoreUtils.isRemote(info.getFilePath())
                        && !new File(mLocalFilePath).exists())) {
            mLocalFilePath = null;
        }

        // Set thumbnail, if available and enabled
        String thumbnailPath = null;
        // The assignment is deliberate: the result of isAcceptPending is stored back into
        // mShowThumbnail before it is tested.
        if (mShowThumbnail = BaseChatMessage.isAcceptPending(info, mShowThumbnail)) {
            // A missing thumbnail leaves thumbnailPath null while mShowThumbnail may still be
            // true.
            if (FileStoreUtils.exists(info.getThumbnailPath())) {
                thumbnailPath = FileStore.fullpath(info.getThumbnailPath());
            }
        }

        ChatImageHelper.setImage(imageView,
                                 info,
                                 mLocalFilePath,
                                 thumbnailPath,
                                 mShowThumbnail, animate, new ImageLoadCallback() {
                @Override
                public final void onPlaceholder(@Nullable Drawable errorDrawable) {
                    resetPaintMask();
                }

                @Override
                public final void onLoadStarted() {
                    resetPaintMask();
                }

                @Override
                public final void onLoadSucceeded() {
                    resetPaintMask();
                }

                @Override
                public final void onLoadFailed() {
                    resetPaintMask();

                    if (animate) {
                        // The binding is read again because the view may have been recycled or
                        // rebound since setImage ran.
                        T currentBinding = FileTransferMessageView.this.binding;

                        if (currentBinding != null) {
                            Drawable drawable = getImageView(currentBinding).getDrawable();
                            if (drawable instanceof WmcGifDrawable) {
                                ((WmcGifDrawable)drawable).restart();
                            }
                        }
                    }
                }

                /**
                 * Reset paint mask.
                 */
                public final void resetPaintMask() {
                    GlideTagRequest webImCard = (GlideTagRequest)imageView.getTag(R.id.tag_glide_discard);

                    if (webImCard != null && (webImCard.model != null || webImCard.thumbnail != null)) {
                        getBalloonView(binding).setPaintMask(false);
                    }
                }
            });

        // Dims only video files whose transfer state calls for it; all other files are left
        // undimmed.
        imageView.setDimVisibility(
                MediaTypeUtils.isVideoFileName(info.getFileName()) &&
                        UriChecks.isFileUnavailable(info));
    }
}
