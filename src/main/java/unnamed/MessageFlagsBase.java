/*
 * Works out resize choices and flag values for sending image attachments, measured against the
 * recipient's maximum size from ConfigurationProvider. getSupportedTransformations reads the image
 * dimensions and keeps the unresized option when the file already fits. It also estimates a size
 * for each preset that would shrink the image and keeps those within the limit. getSampleSize
 * turns either the raw file size or a chosen option's estimate into a value, using getFlags, which
 * subclasses supply. getDefaultResize picks a preset from the configured path or the user setting,
 * or returns null.
 */
package unnamed;

import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class MessageFlagsBase extends TransformationHandler
{
    @Override
    @NonNull
    public ArrayList getSupportedTransformations(@NonNull Recipient recipient, @NonNull Identifiable resourceData)
    {
        ArrayList<FileTransferResize> list1 = new ArrayList<>();
        // Only FileAttachment data is handled; anything else throws UnsupportedOperationException
        // below.
        if (resourceData instanceof FileAttachment)
        {
            FileAttachment fileAttachment = (FileAttachment)resourceData;
            File file = fileAttachment.file;
            ConfigurationProvider sizeProvider = ConfigurationProvider.get();
            int recipientValue = recipient.tech;
            long maxSize = sizeProvider.getMaxSize(recipientValue);
            ConfigurationProvider.get().getDefaultSize();
            long currentSize = fileAttachment.size;
            BitmapFactory.Options options = BitmapUtils.readImageOptions(file);
            // Missing options and a non-positive width or height both fall through to the
            // RuntimeException after this block.
            if (options != null)
            {
                if (options.outWidth > 0 && options.outHeight > 0)
                {
                    // The longer side decides whether a preset shrinks the image; for example,
                    // 4000x3000 gives 4000.
                    long largerDim = Math.max(options.outWidth, options.outHeight);

                    for (FileTransferResize.ResizeOption o : FileTransferResize.ResizeOption.values())
                    {
                        if (FileTransferResize.ResizeOption.NONE == o)
                        {
                            // The unresized option keeps the file's own size and is offered only
                            // when that size passes isWithinLimit.
                            if (TransformationHandler.isWithinLimit(currentSize, maxSize))
                            {
                                FileTransferResize res = new FileTransferResize(o, currentSize);
                                list1.add(res);
                            }
                        }
                        else
                        {
                            MediaSize mediaSize = FileTransferUtils.toMediaSize(o);
                            int maxDim = mediaSize.width;
                            // A preset whose dimension is not below the longer side would not
                            // shrink the image, so it is skipped.
                            if (maxDim >= largerDim) continue;

                            double scaleFactor = (double) maxDim / largerDim;
                            // The expression equals 1/scaleFactor, so it passes when scaleFactor
                            // is below 1; for example, 1024/4000 = 0.256 gives about 3.9.
                            if (!(Math.pow(2.0D, Math.log(scaleFactor) / Math.log(0.5D)) > 1.0D)) continue;

                            int resizedHeight1 = options.outWidth;
                            int indicator = options.outHeight;
                            // The other side is scaled in proportion. For example, a 4000x3000
                            // image with maxDim 1024 gives 3000*1024/4000 = 768. This is int
                            // arithmetic and can overflow for very large dimensions.
                            int resizedWidth = Math.min(resizedHeight1, indicator) * maxDim / Math.max(resizedHeight1, indicator);
                            // Portrait and square images put the preset on the height, landscape
                            // images on the width. For example, 4000x3000 with 1024 gives width
                            // 1024 and height 768.
                            int[] result = indicator >= resizedHeight1 ?
                                new int[] {resizedWidth, maxDim} :
                                new int[] {maxDim, resizedWidth};
                            int resizedHeight = result[0];

                            // Size is estimated as the ratio of areas times the original size,
                            // then scaled by the quality percentage.
                            long resizedSize = (((resizedHeight * result[1] * currentSize)) /
                                (indicator * resizedHeight1)) * mediaSize.quality / 100L;
                            if (TransformationHandler.isWithinLimit(resizedSize, maxSize))
                            {
                                FileTransferResize res = new FileTransferResize(o, resizedSize);
                                list1.add(res);
                            }
                        }
                    }
                    String message = "supportedTransformations=" + list1;
                    UiLog.debug(this.tag, "getSupportedTransformations", message);
                    // The list keeps the enum order of ResizeOption.values(); it is not sorted
                    // here.
                    return list1;
                }
            }
            throw new RuntimeException("Failed to decode file");
        }
        else
        {
            throw new UnsupportedOperationException("getSupportedTransformations."
                + " Unsupported resource data. resourceData=" + resourceData);
        }
    }

    @Override
    public int getSampleSize(@NonNull Identifiable resourceData, @NonNull Recipient recipient,
                     @NonNull List<FileTransferResize> transformations, @Nullable FileTransferResize.ResizeOption param) {
        ConfigurationProvider sizeProvider = ConfigurationProvider.get();
        int recipientValue = recipient.tech;
        long maxSize = sizeProvider.getMaxSize(recipientValue);
        final long minSize = ConfigurationProvider.get().getDefaultSize();
        if (ListUtils2.isNullOrEmpty(transformations)) {
            long size = FileTransferUtils.getFileSize(resourceData);
            // Each bound is checked only when it is positive. For example, a 12 MB file against a
            // 10 MB maximum returns 1024. A file above the default size but within the maximum
            // returns 512, and anything else returns 2.
            return maxSize > 0 && size > maxSize ? 1024 : minSize > 0 && size > minSize ? 512 : 2;
        } else {
            // This sorts the caller's list in place. With no option passed in, the first entry
            // after sorting is used.
            ListUtils2.sortList(transformations, new FileTransferResize.SizeComparator());
            FileTransferResize transformation = param == null ? transformations.get(0) : FileTransferUtils.getInternalSelectedTransformation(transformations, param);
            return this.getFlags(TransformationHandler.toMessageKind(transformation.size, maxSize, minSize), param);
        }
    }

    @Override
    public final FileTransferResize.ResizeOption getDefaultResize()
    {
        ConfigurationProvider configurationProvider = ConfigurationProvider.get();
        MediaSize alwaysAsk = MediaSize.ALWAYS_ASK;
        SettingsProvider settingsProvider = SettingsManager.getInstance();
        AppSettingKey settingKey = AppSettingKey.resizeSize;
        AppSettingsManager appSettingsManager = (AppSettingsManager)settingsProvider;
        // The dialog preference defaults to on exactly when the resize setting currently holds
        // ALWAYS_ASK.
        boolean alwaysAsk2 = alwaysAsk == appSettingsManager.getSettingValue(settingKey);
        PreferencesManager pm = PreferencesManager.getInstance(false);
        boolean dialogResizeEnable = pm.getBoolean("dialog_resize_enable", alwaysAsk2);

        FileTransferResize.ResizeOption option = null;
        // A configured primary path always produces a preset. Without one, a preset comes from the
        // setting only when the dialog preference is off.
        if (!dialogResizeEnable || configurationProvider.primaryPath != null)
        {
            FileStorePath.View path = ConfigurationProvider.get().primaryPath;
            if (path != null)
            {
                MediaSize mediaSize = MediaSize.fromView(path);
                option = FileTransferUtils.toTransformationSize(mediaSize);
            }
            else
            {
                SettingsProvider settingsProvider2 = SettingsManager.getInstance();
                AppSettingsManager appSettingsManager2 = (AppSettingsManager)settingsProvider2;
                MediaSize settingValueOrDefault = (MediaSize) appSettingsManager2.getSettingValueOrDefault(settingKey);
                // ALWAYS_ASK maps to no preset, so null is returned in that case.
                if (settingValueOrDefault != alwaysAsk)
                {
                    option = FileTransferUtils.toTransformationSize(settingValueOrDefault);
                }
            }
        }
        return option;
    }

    /**
     * Maps the kind from toMessageKind, together with the selected option if any, to the value
     * getSampleSize returns.
     */
    public abstract int getFlags(MessageKind transformation, @Nullable FileTransferResize.ResizeOption selectedOption);
}
