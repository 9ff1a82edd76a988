/*
 * Resize handler for image attachments. canHandle accepts only file attachments of a supported
 * media type. getPath picks a resize option, selects a transformation from the sorted resize list,
 * and turns it into a file-store path view plus mime type, removing EXIF when no resize applies.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.util.List;
import java.util.Objects;

public final class ImageStorePathProvider implements ResizeHandler {
   @Override
   public final boolean canHandle(@NonNull ResourceData resourceData) {
      Identifiable source = resourceData.getSource();
      if (!(source instanceof FileAttachment)) {
         return false;
      } else {
         return MediaTypeUtils.isSupportedType(FileTransferUtils.getMimeType(source));
      }
   }

   @Override
   public final ProcessedResource getPath(@NonNull ResourceData resourceData, @NonNull FileTransferResize.ResizeOption defaultOption, boolean ignoreOverride) {
      // The request's own override option wins unless ignoreOverride is true or no override is
      // set, in which case defaultOption is used.
      FileTransferResize.ResizeOption option = !ignoreOverride && resourceData.getOverrideOption() != null ? resourceData.getOverrideOption() : defaultOption;

      List sizes = resourceData.getResizes();
      // The sizes are ordered by the size comparator before the transformation is chosen from
      // them.
      ListUtils2.sortList(sizes, new FileTransferResize.SizeComparator());
      FileTransferResize resize = FileTransferUtils.getInternalSelectedTransformation(sizes, option);
      String filePath = FileTransferUtils.getFilePath(resourceData.getSource());
      if (resize.option.equals(FileTransferResize.ResizeOption.NONE)) {
         // NONE uses the source file with only EXIF removed, so the path must be present; a null
         // path throws NullPointerException here.
         Objects.requireNonNull(filePath);
         FileStorePath path = FileTransferUtils.removeExif(filePath);
         return new ProcessedResource(path, FileTransferUtils.getMimeType(resourceData.getSource()));
      }

      FileTransferResize.ResizeOption selected = resize.option;
      FileStorePath.View view;
      // Maps the selected size by its position in the enum
      switch (selected.ordinal()) {
         case 0:
            view = FileStorePath.View.RESIZED_SMALL;
            break;
         case 1:
            view = FileStorePath.View.RESIZED_MEDIUM;
            break;
         case 2:
            view = FileStorePath.View.RESIZED_LARGE;
            break;
         case 3:
            view = FileStorePath.View.ORIGINAL;
            break;
         default:
            // An unknown option is reported but still falls back to View.ORIGINAL, so the call
            // does not fail here.
            UiLog.reportAssertException(new UnsupportedOperationException("Unsupported size: " + selected));
            view = FileStorePath.View.ORIGINAL;
      }

      FileStorePath path = new FileStorePath(filePath, view);
      return new ProcessedResource(path, FileTransferUtils.getMimeType(resourceData.getSource()));
   }
}
