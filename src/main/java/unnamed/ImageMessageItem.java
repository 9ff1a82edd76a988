/*
 * Shows an image part of a multimedia message inside a chat balloon. Binding sets the balloon's
 * mask, its size from the part's content type and path, a preview click handler when the transfer
 * can be previewed, and loads the file into the image view with Glide.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;

public final class ImageMessageItem extends MessageItem {

    public HistoryEntry historyEntry;

    public ImageMessageItem(boolean outgoing, MmsPart mmsPart, FileTransferInfo fileTransferInfo,
                     boolean b, boolean forceMask, BaseChatFragment chat) {
        super(outgoing, mmsPart, fileTransferInfo, b, forceMask, chat);
    }

    @Override
    public final int getItemType() {
        return 17;
    }

    @Override
    public final boolean areItemsTheSame(@NonNull MessageItem oldItem) {
        // Items match only when their types match and both carry the same non-null history entry;
        // an item whose historyEntry is null never matches.
        return super.areItemsTheSame(oldItem) && (historyEntry != null) && historyEntry.equals(((ImageMessageItem) oldItem).historyEntry);
    }

    @Override
    public final void bindView(@NonNull ViewDataBinding viewBinding) {
        ItemImageBinding theBinding = (ItemImageBinding) viewBinding;
        super.bindView(theBinding);
        MmsPart mmsPart = this.mmsPart;
        // Without a part or a transfer info the method returns after storing the binding, leaving
        // the rest of the view as it was last bound.
        if (mmsPart == null) {
            UiLog.debug(tag, "bindView", "There is no mmsPart for this entry");
            return;
        }
        FileTransferInfo fileTransferInfo = this.fileTransferInfo;
        if (fileTransferInfo == null) {
            UiLog.debug(tag, "bindView", "There is no fileTransferInfo for this entry");
            return;
        }
        ChatMessageBalloonView balloonView = (ChatMessageBalloonView) theBinding.getRoot();
        String filePath = mmsPart.filePath;
        balloonView.setContentDescription(filePath);
        boolean shouldShowMask = shouldShowMask();
        applyBalloonMask(balloonView, this.incoming, shouldShowMask, false);
        BalloonSize balloonSize = ChatFileBalloonSizeKt.getBalloonSizeForPath(theBinding.getRoot().getContext(), mmsPart.contentType, filePath);
        theBinding.setViewModel(balloonSize);
        // The binding applies the balloon size now instead of on the next frame, so the view is
        // sized before the image load starts.
        theBinding.executePendingBindings();
        if (FileTransferUtils.isPreviewable(fileTransferInfo)) {
            balloonView.setOnClickListener(new ActionClickListener(this, 10));
        } else {
            // Clearing the listener keeps a reused view from opening the preview of an earlier
            // item.
            balloonView.setOnClickListener(null);
        }
        ImageView imageView = theBinding.imageView;
        RequestBuilder<Drawable> load = Glide.with(imageView.getContext()).load(filePath);
        RequestOptions options = new RequestOptions().placeholder(AttributeManager.INSTANCE.getResourceId(R.attr.imageSample)).lock();
        load.apply(options);
        load.into(imageView);
    }
}
