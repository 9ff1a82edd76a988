/*
 * Transformation handler that offers only a no-resize option. It picks a sample size from how the
 * file size compares with configured limits. It accepts only file attachments, URL data and image
 * media items.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class TransformationSupport extends TransformationHandler {
  @Override // unnamed.TransformationBase
  @NonNull
  public final ArrayList getSupportedTransformations(
      @NonNull Recipient request, @NonNull Identifiable identifiable) {
    // The list always holds exactly one entry: NONE, carrying the file's current size.
    ArrayList arrayList = new ArrayList();
    long fileSize = FileTransferUtils.getFileSize(identifiable);
    arrayList.add(
        new FileTransferResize(
            FileTransferResize.ResizeOption.NONE,
            fileSize));
    UiLog.debug(
        this.tag,
        "getSupportedTransformations",
        "supportedTransformations=" + arrayList);
    return arrayList;
  }

  @Override // unnamed.TransformationBase
  public final int getSampleSize(
      @NonNull Identifiable identifiable,
      @NonNull Recipient request,
      @NonNull List<FileTransferResize> supportedOptions,
      @Nullable FileTransferResize.ResizeOption selectedOption) {
    long fileSize = FileTransferUtils.getFileSize(identifiable);
    ConfigurationProvider configurationProvider = ConfigurationProvider.get();
    // The recipient's tech value selects which maximum size the configuration supplies for the
    // comparison.
    int targetSize = request.tech;
    int ordinal = TransformationHandler.toMessageKind(
        fileSize,
        configurationProvider.getMaxSize(targetSize),
        ConfigurationProvider.get().getDefaultSize()).ordinal();
    // Maps the size category's ordinal to a sample size: 0 gives 256, 2 gives 512 and 3 gives
    // 1024. Any other ordinal, such as 1, gives 2.
    if (ordinal != 0) {
      if (ordinal != 2) {
        return ordinal != 3 ? 2 : 1024;
      } else {
        return 512;
      }
    }
    return 256;
  }

  @Override // unnamed.TransformationBase
  public final boolean isSupported(
      @NonNull Recipient request, @NonNull Identifiable identifiable) {
    // Any other kind of identifiable is reported as unsupported.
    if (!(identifiable instanceof FileAttachment)
        && !(identifiable instanceof UrlData)
        && !(identifiable instanceof ImageMediaItem)) {
      return false;
    }
    return true;
  }
}
