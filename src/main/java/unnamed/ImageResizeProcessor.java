/*
 * Resize handler for image file attachments. canHandle accepts only FileAttachment sources whose
 * content type is an image and which the configuration supports for that file's path. getPath
 * picks a resize option, matches it against the sorted available resizes, and then either strips
 * EXIF data from the original when the match is NONE or resizes the stored file to the chosen
 * media size, returning the path with a content type.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.dortatra.wcl.sdk.filestore.FileStore;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.util.List;
import java.util.Objects;

public final class ImageResizeProcessor implements ResizeHandler
{
    @Override
    public final boolean canHandle(@NonNull ResourceData data)
    {
        Identifiable sourceObject = data.getSource();
        // Sources that are not file attachments are rejected before their content type is read.
        if (!(sourceObject instanceof FileAttachment))
        {
            return false;
        }

        MimeType contentType = FileTransferUtils.getMimeType(sourceObject);
        if (!MediaTypeUtils.isImageContentType(contentType))
        {
            return false;
        }

        ConfigurationProvider configuration = ConfigurationProvider.get();
        FileAttachment attachment = (FileAttachment) sourceObject;

        return configuration.supportsMimeType(attachment.file.getAbsolutePath(), contentType);
    }

    @Override
    public final ProcessedResource getPath(@NonNull ResourceData data, @NonNull FileTransferResize.ResizeOption basic, boolean force)
    {
        // force makes the caller's basic option win; without force, an override on the data takes
        // over when present.
        FileTransferResize.ResizeOption result = (force || data.getOverrideOption() == null) ? basic : data.getOverrideOption();

        List fileTransferResizes = data.getResizes();
        // The resizes are sorted with the size comparator before the selection call receives the
        // list.
        ListUtils2.sortList(fileTransferResizes, new FileTransferResize.SizeComparator());
        FileTransferResize selectedFileTransferResize = FileTransferUtils.getInternalSelectedTransformation(fileTransferResizes, result);
        if (selectedFileTransferResize.option == FileTransferResize.ResizeOption.NONE)
        {
            String filePath = FileTransferUtils.getFilePath(data.getSource());
            // A null path throws NullPointerException here instead of reaching removeExif.
            Objects.requireNonNull(filePath);

            return new ProcessedResource(FileTransferUtils.removeExif(filePath), FileTransferUtils.getMimeType(data.getSource()));
        }
        else
        {
            Identifiable contentIdentifiable = data.getSource();
            MediaSize resizeOption = FileTransferUtils.toMediaSize(selectedFileTransferResize.option);
            String filePath = FileTransferUtils.getFilePath(contentIdentifiable);
            MimeType contentType = FileTransferUtils.getMimeType(contentIdentifiable);
            // JPEG is passed to getCompressFormat as the default format.
            Bitmap.CompressFormat compressFormat = ImageResizer.getCompressFormat(contentType, Bitmap.CompressFormat.JPEG);

            FileStorePath fileStorePath = new FileStorePath(filePath);

            // A missing file is reported and its unresized path is still returned; an ORIGINAL
            // size also skips resizing.
            if (!FileStoreUtils.exists(fileStorePath))
            {
                CrashReporter.report("File cannot be resized");

            }
            else if (resizeOption != MediaSize.ORIGINAL)
            {
                fileStorePath = ImageResizer.resizeImage(fileStorePath, resizeOption.width, resizeOption.quality, resizeOption.view, compressFormat);
            }

            // The content type here is parsed from the resulting full path, not taken from the
            // source's MIME type.
            return new ProcessedResource(fileStorePath, MediaTypeUtils.parseContentType(FileStore.fullpath(fileStorePath)));
        }
    }
}
