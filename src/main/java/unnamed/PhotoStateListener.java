/*
 * Receives file transfer state changes for an enriched call photo and stores each FileTransferInfo
 * on the CallComposerData. It then posts a DeferredTask to the main thread, carrying that info,
 * this listener, code 1 and the image view.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.api.GenericFileTransferAPI;

/**
 * 加载增强通话照片
 */
public final class PhotoStateListener implements GenericFileTransferAPI.StateChangedCallback {

    public final CallComposerData callHandler;
    public final ImageView photoView;

    public PhotoStateListener(final CallComposerData callComposerData,
                              final ImageView callInfoPhoto) {
        callHandler = callComposerData;
        photoView = callInfoPhoto;
    }

    @Override
    public final void onFileTransferStateChanged(final FileTransferInfo fti) {
        UiLog.debug("EnrichedCallUtils",
                "loadEnrichedCallPhoto.onFileTransferStateChanged",
                DebugStrings.fileTransferInfoToString(fti));

        // The data is updated on the callback's own thread before the main-thread task is posted.
        callHandler.setFileTransferInfo(fti);
        // A new main-looper Handler is created for every state change.
        new Handler(Looper.getMainLooper()).post(
                new DeferredTask(fti, this, 1,
                        photoView));
    }
}
