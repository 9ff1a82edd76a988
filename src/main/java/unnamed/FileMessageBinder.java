/*
 * Binds a file attachment into a message balloon: the file name, an icon chosen from that name, a
 * balloon mask and a click handler that opens the file when allowed. It reads the mmsPart and
 * fileTransferInfo fields of MessageItem and only logs when either is null.
 */
package unnamed;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.sdk.filestore.FileStorePath;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class FileMessageBinder<T extends ViewDataBinding> extends MessageItem<T> {
    public final void bindFileView(@NonNull final ImageView fileIcon, @NonNull final ChatMessageBalloonView container, @NonNull final FontTextView fileName) {
        final MmsPart part = mmsPart;
        final FileTransferInfo fileTransferInfo = this.fileTransferInfo;
        if (part == null || fileTransferInfo == null) {
            UiLog.debug(tag, "bindView", "There is no mmsPart or fileTransferInfo for this entry");
            return;
        }
        final String filePath = part.filePath;
        container.setContentDescription(filePath);
        final boolean disableLock = shouldShowMask();
        applyBalloonMask(container, incoming, disableLock, false);

        // The name is the text after the last slash; with no slash lastIndexOf gives -1, so the
        // whole path is kept. For "a/b/c.pdf" the result is "c.pdf".
        final String realFileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        fileName.setText(realFileName);
        // The icon's content type is parsed from the file name, while the open handler below uses
        // the part's own content type.
        final String contentType = MediaTypeUtils.parseContentType(realFileName).toString(0);
        final int iconRes = UriChecks.getFileIconResource(contentType, realFileName);
        fileIcon.setImageResource(iconRes);

        if (UriChecks.canOpenFile(fileTransferInfo)) {
            final FileStorePath path = new FileStorePath(filePath);
            final String fileContentType = part.contentType.toString(0);
            container.setOnClickListener(new OpenFileClickListener(this, path, fileContentType));
        } else {
            // Clearing the listener ensures one left by an earlier bind does not stay on this
            // container.
            container.setOnClickListener(null);
        }
    }

    public FileMessageBinder(final boolean outgoing, final MmsPart mmsPart,
                      final FileTransferInfo fileTransferInfo, final boolean showDate, final boolean showBalloon, final BaseChatFragment baseChatFragment) {
        super(outgoing, mmsPart, fileTransferInfo, showDate, showBalloon, baseChatFragment);
    }
}
