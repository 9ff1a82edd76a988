package unnamed;

import com.dortatra.wcl.api.FileManagerAPI;
import com.dortatra.wcl.api.filemanager.FileStoreSettings;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.util.HashMap;
import java.util.List;

/**
 * Hands the estimated size of each resize option of a file, as the file store reports them, to
 * the thread that waits on the monitor.
 */
public final class ShareResultCallback implements FileManagerAPI.LoadFileSettingsCallback {
    public final ApduResponse response;
    public final Object monitor;

    public ShareResultCallback(ApduResponse response, Object monitor) {
        this.response = response;
        this.monitor = monitor;
    }

    @Override
    public final void onFileSettingsLoaded(FileStoreSettings settings) {
        HashMap<FileTransferResize.ResizeOption, Long> fileSizeMap = new HashMap<>();
        List<FileStorePath.View> views = settings.getSupportedFileViews();
        long[] estimatedSizes = settings.getEstimatedFileSizes();
        // The estimated sizes follow the order of the supported views; views that are no resize
        // option (thumbnails) are left out.
        for (int i = 0; i < views.size() && i < estimatedSizes.length; i++) {
            FileStorePath.View view = views.get(i);
            if (view == FileStorePath.View.ORIGINAL || view == FileStorePath.View.RESIZED_SMALL
                    || view == FileStorePath.View.RESIZED_MEDIUM || view == FileStorePath.View.RESIZED_LARGE) {
                fileSizeMap.put(FileTransferUtils.viewToTransformationSize(view), estimatedSizes[i]);
            }
        }
        synchronized (monitor) {
            response.value = fileSizeMap;
            monitor.notify();
        }
    }
}
