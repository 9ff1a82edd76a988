/*
 * Runs one of three background loads on a fragment, chosen by kind, and hands any result back to
 * the UI thread. Kind 0 loads a call contact photo. Kind 1 builds a content-share bitmap from a
 * file transfer. Any other kind resolves a chatbot carousel entry into a media item. The payload's
 * type must match the kind, because each branch casts it without checking.
 */
package unnamed;

import android.graphics.Bitmap;

import com.dortatra.wcl.ChatbotMessage;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;

/**
 * A runnable that, when executed, runs the task selected by {@code kind} on its target.
 */
public final class ContentLoadRunnable implements Runnable {
    public final ResultForwardingFragment target;

    public final Object payload;

    public final int kind;

    public ContentLoadRunnable(ResultForwardingFragment target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }


    @Override
    public final void run() {
        Bitmap bitmap;
        // Both target and payload are cast to the types this kind expects. A mismatched pair
        // throws ClassCastException on the worker thread.
        switch (this.kind) {
            case 0:
                BaseCallFragment baseCallFragment = (BaseCallFragment) this.target;
                baseCallFragment.enrichedCallView.loadContactPhoto((Call2) this.payload);
                break;
            case 1:
                CallsContentShareFragment callsContentShareFragment = (CallsContentShareFragment) this.target;
                FileTransferContentShare fileTransferContentShare = (FileTransferContentShare) this.payload;
                final FileTransferInfo fileTransferInfo = fileTransferContentShare.fileTransferInfo;

                // Finished, failed, cancelled and expired transfers load the full file unblurred.
                // A transfer still in progress shows its thumbnail, blurred.
                switch (fileTransferInfo.getState()) {
                    case FT_STATE_CANCELLED_LOCALLY:
                    case FT_STATE_CANCELLED_REMOTELY:
                    case FT_STATE_FAILED:
                    case FT_STATE_TRANSFERRED:
                        bitmap = callsContentShareFragment.getBitmap(fileTransferInfo.getFilePath(), true);
                        break;

                    case FT_STATE_EXPIRED:
                        bitmap = callsContentShareFragment.getBitmap(fileTransferInfo.getFilePath(), true);
                        break;
                    default:
                        // The thumbnail may be missing, leaving bitmap null. The null is still
                        // posted to the UI task below.
                        bitmap = callsContentShareFragment.getBitmap(fileTransferInfo.getThumbnailPath(), false);

                        if (null != bitmap) {
                            try {
                                bitmap = BitmapUtils.createBlurBitmap(bitmap);

                            } catch (OutOfMemoryError er) {
                                UiLog.warn(callsContentShareFragment.logTag, "getBitmap", "Unable to apply blur effect to image");
                            }
                        }
                }

                // The bitmap is computed here off the UI thread, and only the view update is
                // posted to the UI thread.
                callsContentShareFragment.runOnUiThread(
                        new ContentShareBitmapTask(callsContentShareFragment, fileTransferContentShare, bitmap, 0));
                break;
            // Every kind other than 0 and 1 lands here, so the payload must be a ChatbotMessage.
            default:
                MediaExchangeFragment mediaExchangeFragment = (MediaExchangeFragment) this.target;
                ChatbotMessage displayingCarouselEntry = (ChatbotMessage) this.payload;
                final HistoryEntry displayingEntry = HistoryEntryUtils.loadChatbotEntryWithContent(displayingCarouselEntry);
                // Only the first enriched entry is examined. An entry with no enriched entries
                // would throw here.
                final HistoryEntry hisEntry = displayingEntry.getEnrichedEntries().get(0);
                int ref = hisEntry.getHistoryId().getEntryType();

                // Only entries of type 16384 or 2 carry a FileTransferInfo. Anything else is
                // logged and skipped.
                if (ref == 16384 || ref == 2) {
                    final FileTransferInfo liteInfo = (FileTransferInfo) ((HistoryEntryData) hisEntry).getData();

                    // Content that is not display-ready is skipped silently, so nothing is posted
                    // to the UI.
                    if (!FileTransferHelper.isDisplayReady(liteInfo)) {
                        UiLog.debug(mediaExchangeFragment.logTag, "loadChatbotContentEntry.runnable", "Related entry in not display ready");
                        return;
                    }

                    final MediaExchangeBaseItem item = MediaExchangeItemBuilder.buildMediaItem(displayingEntry);

                    // If no media item can be built, the method falls through to break and nothing
                    // is shown.
                    if (null != item) {
                        mediaExchangeFragment.runOnUiThread(new DispatchTask2(0, mediaExchangeFragment, item));
                        return;
                    }
                } else {
                    UiLog.debug(mediaExchangeFragment.logTag, "loadChatbotContentEntry.runnable", "Related entry is not a LOCATION nor FILE_TRANSFER");
                }
                break;
        }
    }
}
