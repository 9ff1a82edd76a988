/*
 * Shows a decoded thumbnail for a file-transfer content share inside the fragment's small holder
 * view. It reveals the holder and picture first. While the transfer is still transferring, it
 * updates the progress wheel from ContentShareManager; in any other state it hides the wheel.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.contentshare.ContentShareController;
import com.lanretix.android.cmail.contentshare.ContentShareManager;
import com.lanretix.android.cmail.contentshare.ShareSink;
import com.dortatra.wcl.FileTransferInfo;
import com.calmetra.wmc.uicomponents.ProgressWheel;

public final class ContentShareThumbnailUpdater implements Runnable {
    public final FileTransferContentShare item;
    public final CallsContentShareFragment host;
    public final Bitmap thumbnail;

    public ContentShareThumbnailUpdater(CallsContentShareFragment host, Bitmap thumbnail, FileTransferContentShare item) {
        this.host = host;
        this.thumbnail = thumbnail;
        this.item = item;
    }

    @Override
    public void run() {
        // Requires the fragment's view to exist, and it must run on the main thread because it
        // changes views.
        View container1 = this.host.getView().findViewById(R.id.small_holder);
        container1.setVisibility(View.VISIBLE);
        ImageView imageView = container1.findViewById(R.id.iv_picture);
        imageView.setImageBitmap(this.thumbnail);
        imageView.setVisibility(View.VISIBLE);

        ProgressWheel progressView = container1.findViewById(R.id.pw_progress);
        FileTransferContentShare fileTransferContentShare = this.item;
        if (fileTransferContentShare.fileTransferInfo.getState() == FileTransferInfo.State.FT_STATE_TRANSFERRING) {
            // The shared instance is cast to ContentShareController to read image share progress
            // by transfer id.
            ShareSink contentShare = ContentShareManager.getInstance();
            int transferId = fileTransferContentShare.fileTransferInfo.getId();
            CallsContentShareFragment.updateProgressWheel(progressView, ((ContentShareController) contentShare).getImageShareProgress(transferId));
            return;
        }
        progressView.setVisibility(View.GONE);
    }
}
