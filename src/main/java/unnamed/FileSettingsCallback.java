/*
 * Turns loaded file settings into a map from transformation size to estimated file size, stores it
 * in the shared holder's value and then wakes a thread waiting on the shared lock. Because value
 * is set before the notify, a thread woken by it finds the map already in place.
 */
package unnamed;

import com.dortatra.wcl.api.FileManagerAPI;
import com.dortatra.wcl.api.filemanager.FileStoreSettings;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.util.HashMap;

/**
 * Caches the estimated file sizes of the loaded file settings and then notifies whoever waits on the lock.
 */
@SuppressWarnings("WeakerAccess")
public final class FileSettingsCallback implements FileManagerAPI.LoadFileSettingsCallback {

    public final ApduResponse mCallBack;
    public final Object mLock;

    public FileSettingsCallback(final ApduResponse sizeHolder, final Object lock) {
        mCallBack = sizeHolder;
        mLock = lock;
    }

    @Override
    public final void onFileSettingsLoaded(FileStoreSettings settings) {
        // Views and sizes are paired by index, so lists of different lengths abort with an
        // exception before anything is stored.
        if (settings.getSupportedFileViews().size() != settings.getEstimatedFileSizes().length) {
            throw new RuntimeException("The number of supported file views does not coincide with the number of estimated file sizes");
        }

        final HashMap map = new HashMap<>();
        for (int i = 0; i < settings.getSupportedFileViews().size(); i++) {
            final FileStorePath.View view = settings.getSupportedFileViews().get(i);
            // extra small resized and converted views are not cached
            if (view != FileStorePath.View.RESIZED_EXTRA_SMALL && view != FileStorePath.View.CONVERTED) {
                map.put(FileTransferUtils.viewToTransformationSize(view), settings.getEstimatedFileSizes()[i]);
            }
        }
        mCallBack.value = map;

        synchronized (mLock) {
            // notify wakes a single waiting thread and may only be called while holding mLock,
            // hence the synchronized block.
            mLock.notify();
        }
    }
}
