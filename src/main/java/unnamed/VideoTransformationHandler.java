/*
 * Base handler for video attachments, with size limits taken from ConfigurationProvider.
 * getSupportedTransformations offers the unchanged file and each resize option whose size fits the
 * recipient's limit; it gets the per-option sizes from the file manager and blocks until a
 * callback fills them. getSampleSize turns the selected option, or the raw file size, into an int
 * category, deferring to subclasses through findTransformation. getDefaultResize picks a resize
 * option from configuration or settings, or returns null to ask the user.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class VideoTransformationHandler extends TransformationHandler {

    @NonNull
    @Override
    public ArrayList<FileTransferResize> getSupportedTransformations(@NonNull Recipient recipient, @NonNull Identifiable resource) {
        ArrayList<FileTransferResize> supportedTransformations = new ArrayList<>();
        // Only FileAttachment resources are supported; anything else throws
        // UnsupportedOperationException.
        if (!(resource instanceof FileAttachment)) {
            throw new UnsupportedOperationException("getSupportedTransformations. Unsupported resource data. resourceData=" + resource);
        }
        FileAttachment videoInfo = (FileAttachment) resource;
        long originalFileSize = videoInfo.size;
        long recipientMaxSize = ConfigurationProvider.get().getMaxSize(recipient.tech);
        ConfigurationProvider.get().getDefaultSize();
        // The unresized file is offered first, as option NONE, when its size fits.
        if (TransformationHandler.isWithinLimit(originalFileSize, recipientMaxSize)) {
            supportedTransformations.add(new FileTransferResize(FileTransferResize.ResizeOption.NONE, originalFileSize));
        }

        File file = videoInfo.file;
        UiLog.debug(tag, "getFileSizeMap", "fileSizeMap. file=" + file);
        // Blocks the calling thread until FileSettingsCallback notifies the monitor. It must not be
        // called on a thread that the callback itself needs.
        Object monitor = new Object();
        String absolutePath = file.getAbsolutePath();
        FileStorePath filePath = new FileStorePath(absolutePath);
        // Filled by FileSettingsCallback; its value must end up holding the option-to-size map.
        ApduResponse response = new ApduResponse();
        // Holding the monitor while the load starts means a callback on another thread cannot
        // notify until wait releases the lock.
        synchronized (monitor) {
            COMLibApp.comLibInstance().apis().fileManager().loadFileSettings(
                    new FileSettingsCallback(response, monitor),
                    filePath
            );
            try {
                // The response is checked before each wait, so a notify that arrived before the
                // wait began, or a spurious wakeup, does not lead to a read of an unset response.
                while (response.value == null) {
                    monitor.wait();
                }
            } catch (InterruptedException e) {
                throw new RuntimeException(
                        "fileSizeMap. Failed to obtain file settings: Synchronization failed");
            }
        }

        // The cast to the raw Map type is checked here; the key and value types are not.
        Map<FileTransferResize.ResizeOption, Long> fileSizeMap = (Map<FileTransferResize.ResizeOption, Long>) response.value;
        UiLog.trace(tag, "getFileSizeMap", "fileSizeMap. fileSizeMap=" + fileSizeMap);

        UiLog.trace(tag, "getSupportedTransformations", "fileSizeMap: " + fileSizeMap);
        for (Map.Entry<FileTransferResize.ResizeOption, Long> entry : fileSizeMap.entrySet()) {
            // Each option is added only if its size fits, after NONE, in the map's iteration
            // order.
            if (TransformationHandler.isWithinLimit(entry.getValue(), recipientMaxSize)) {
                supportedTransformations.add(new FileTransferResize(entry.getKey(), entry.getValue()));
            }
        }

        UiLog.debug(tag, "getSupportedTransformations", "supportedTransformations=" + supportedTransformations);
        return supportedTransformations;
    }

    @Override
    public int getSampleSize(@NonNull Identifiable resource, @NonNull Recipient recipient, @NonNull List<FileTransferResize> list, @Nullable FileTransferResize.ResizeOption resizeOption) {
        long recipientMaxSize = ConfigurationProvider.get().getMaxSize(recipient.tech);
        long maxResizeSize = ConfigurationProvider.get().getDefaultSize();
        int resizeCategory;
        // With no candidates, the raw size picks the category directly. With a 10 MB recipient
        // limit, a 12 MB file gives 1024. With no recipient limit (0) and an 8 MB default, the
        // same file gives 512. Otherwise the result is 2.
        if (ListUtils2.isNullOrEmpty(list)) {
            long originalFileSize = FileTransferUtils.getFileSize(resource);
            if (recipientMaxSize > 0 && originalFileSize > recipientMaxSize) {
                resizeCategory = 1024;
            } else if (maxResizeSize > 0 && originalFileSize > maxResizeSize) {
                resizeCategory = 512;
            } else {
                resizeCategory = 2;
            }
        } else {
            // Sorted with SizeComparator so that list.get(0) is the first option by size when no
            // option was chosen.
            ListUtils2.sortList(list, new FileTransferResize.SizeComparator());
            FileTransferResize selectedTransformation = resizeOption == null
                    ? list.get(0)
                    : FileTransferUtils.getInternalSelectedTransformation(list, resizeOption);
            long internalResourceSize = selectedTransformation.size;
            // The size is classified against both limits, and then the subclass maps the kind and
            // option to the category.
            MessageKind messageKind = TransformationHandler.toMessageKind(internalResourceSize, recipientMaxSize, maxResizeSize);
            resizeCategory = findTransformation(messageKind, resizeOption);
        }
        return resizeCategory;
    }

    @Override
    public final FileTransferResize.ResizeOption getDefaultResize() {
        ConfigurationProvider configuration = ConfigurationProvider.get();
        MediaSize always_ask = MediaSize.ALWAYS_ASK;
        AppSettingsManager settings = (AppSettingsManager) SettingsManager.getInstance();
        AppSettingKey alwaysAsk = AppSettingKey.videoResizeSize;
        // The resize-dialog preference defaults to on when the videoResizeSize setting is
        // ALWAYS_ASK.
        boolean defaultValue = always_ask == settings.getSettingValue(alwaysAsk);
        boolean resizePreference = PreferencesManager
                .getInstance(false).getBoolean("dialog_video_resize_enable", defaultValue);

        FileStorePath.View view;
        FileTransferResize.ResizeOption internalSize = null;
        // A default is resolved only when the dialog is off or a secondary path is configured;
        // otherwise null is returned.
        if (!resizePreference || configuration.secondaryPath != null) {
            view = ConfigurationProvider.get().secondaryPath;
            if (view != null) {
                MediaSize providerMediaSize = MediaSize.fromView(view);
                // ALWAYS_ASK leaves the result null, as it also does in the settings branch below.
                if (providerMediaSize != always_ask) {
                    internalSize = FileTransferUtils.toTransformationSize(providerMediaSize);
                }
            } else {
                // Without a secondary path, the stored video resize setting, or its default, is
                // used.
                MediaSize currentSetting = (MediaSize) ((AppSettingsManager) SettingsManager.getInstance()).getSettingValueOrDefault(alwaysAsk);
                if (currentSetting != always_ask) {
                    internalSize = FileTransferUtils.toTransformationSize(currentSetting);
                }
            }
        }
        return internalSize;
    }

    /**
     * Subclasses map a message kind and an optional chosen option to the int category that
     * getSampleSize returns.
     */
    public abstract int findTransformation(MessageKind messageKind, @Nullable FileTransferResize.ResizeOption resizeOption);
}
