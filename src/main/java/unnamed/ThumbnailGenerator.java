/*
 * Produces image thumbnails for file transfers, and video preview frames. canHandle accepts image
 * sources only, and only when the recipient type is not 4. getThumbnail reuses a thumbnail file if
 * one exists. Otherwise it decodes a downsampled bitmap from the original, applies EXIF rotation,
 * writes the thumbnail and returns it as a FileAttachment. generatePreview runs on a background
 * task and returns its bitmap on the main looper.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ThumbnailGenerator implements ThumbnailHandler {

  @Override
  public boolean canHandle(@NonNull final ResourceData source) {

    // Recipients of type 4 are rejected before the source is looked at.
    if (source.getRecipient().type == 4) {
      return false;
    }
    Identifiable binder = source.getSource();
    // Only FileAttachment and ImageMediaItem sources are considered. Of those, only sources whose
    // MIME type is an image pass.
    if (!(binder instanceof FileAttachment || binder instanceof ImageMediaItem)) {
      return false;
    }

    return MediaTypeUtils.isImageContentType(FileTransferUtils.getMimeType(source.getSource()));
  }

  @Nullable
  @Override
  public final Identifiable getThumbnail(@NonNull ResourceData resourceData) {

    String filePath = FileTransferUtils.getFilePath(resourceData.getSource());
    // An empty or null path is reported as an illegal state, and no thumbnail is made.
    if (TextUtils.isEmpty(filePath)) {
      ConsoleLogger.reportIllegalState("The original file path is null");
      return null;
    }
    MimeType mimeType = FileTransferUtils.getMimeType(resourceData.getSource());
    FileTransferConfig.getInstance().getClass();
    // The compress format follows the MIME type and falls back to JPEG. It also decides the
    // thumbnail path.
    Bitmap.CompressFormat compressFormat =
        ImageResizer.getCompressFormat(mimeType, Bitmap.CompressFormat.JPEG);
    String thumbnailPath =
        FileTransferUtils.getThumbnailPath(filePath, compressFormat);
    // An existing thumbnail file is reused, and decoding happens only when none exists.
    if (thumbnailPath == null || !TagLogger.fileExists(thumbnailPath)) {
      File file = new File(filePath);
      // Without the original file there is nothing to decode, so null is returned.
      if (!file.exists()) {
        return null;
      }
      FileTransferConfig.getInstance().getClass();
      // The thumbnail height comes from a dimension resource. It is also the bound that the decode
      // is scaled toward.
      int height = WmcApplication.instance.getResources()
          .getDimensionPixelSize(R.dimen.chat_ft_height);
      long fileSize = FileTransferUtils.getFileSize(resourceData.getSource());
      FileTransferConfig.getInstance().getClass();
      // The size limit is the smaller of the file's size and the remote setting, which defaults to
      // 10240. A 4000-byte file gives 4000.
      long maxSize = Math.min(fileSize,
          RemoteConfig.instance.getInt("/wcl/filetransfer/thumbmaxsize", 10240));
      int maxDimension;
      // A height of -1 falls back to a 256-pixel bound.
      if (height == -1) {
        maxDimension = 256;
      } else {
        maxDimension = height;
      }
      BitmapFactory.Options options = new BitmapFactory.Options();
      // The first decode reads only the bounds, so no pixels are loaded yet.
      options.inJustDecodeBounds = true;
      ParcelFileDescriptor descriptor = FileAccess.instance.openFileDescriptor(file, 268435456);
      Bitmap bitmap;
      // A missing descriptor is logged and leaves the bitmap null, so null is returned further
      // down.
      if (descriptor == null) {
        UiLog.error("BitmapUtils",
            "decodeBitmap",
            "Failed to obtain file descriptor. path=" + file.getAbsolutePath());
        bitmap = null;
      } else {
        BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, options);
        int outHeight = options.outHeight;
        Bitmap decoded = null;
        int sampleSize;
        // An image that already fits within the bound on both sides is decoded at full size.
        if (outHeight <= maxDimension && options.outWidth <= maxDimension) {
          sampleSize = 1;
        } else {
          // power-of-two sample size that brings the larger side near the target size
          double target = maxDimension;
          // For 4000x3000 with a bound of 256: 256/4000 = 0.064, log(0.064)/log(0.5) ≈ 3.97, which
          // rounds to 4, so the sample size is 2^4 = 16 and the result is about 250x188.
          sampleSize = (int) Math.pow(2.0,
              (int) Math.round(Math.log(target / Math.max(outHeight, options.outWidth)) / Math.log(0.5)));
        }
        boolean retry;
        // On out of memory the sample size doubles and the decode repeats; each attempt opens a
        // fresh stream over the same descriptor, positioned at the start of the file.
        do {
          FileInputStream fileInputStream = new FileInputStream(descriptor.getFileDescriptor());
          try {
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            try {
              // A failed rewind is only logged, and the decode is still attempted.
              fileInputStream.getChannel().position(0);
            } catch (IOException ioe) {
              UiLog.error("BitmapUtils", "decodeBitmap", "Failed to rewind file. " + ioe);
            }
            retry = true;
            try {
              decoded = BitmapFactory.decodeStream(fileInputStream, null, options);
              retry = false;
            } catch (OutOfMemoryError e) {
              // retry with a coarser sample size
              sampleSize <<= 1;
            }
          } catch (Throwable e) {
            // Any throwable other than the OutOfMemoryError handled above closes the stream and
            // propagates.
            IoUtils.closeQuietly(fileInputStream);
            throw e;
          }
          IoUtils.closeQuietly(fileInputStream);
        } while (retry);
        // The descriptor is closed only after the retry loop finishes.
        IoUtils.closeQuietly(descriptor);
        // The decoded bitmap is rotated to match the file's EXIF orientation before it is stored.
        bitmap = BitmapUtils.applyExifRotation(-1, decoded, file.getAbsolutePath());
      }
      if (bitmap == null) {
        return null;
      }
      // The thumbnail is written within the size limit and height, and the returned path replaces
      // the computed one.
      thumbnailPath = FileTransferUtils.createThumbnail(bitmap,
          thumbnailPath,
          compressFormat,
          maxSize,
          height);
    }
    File file2 = new File(thumbnailPath);
    String str = MediaTypeUtils.getMimeType(file2.getName());
    // The attachment takes its name, length and MIME type from the thumbnail file, not from the
    // original.
    return new FileAttachment(file2.getName(), file2.length(), str, file2, null);
  }

  /**
   * Builds the preview of a recorded video off the UI thread: the frame at frameTimeUs (0 is the
   * first frame), scaled and cropped to width by height, and hands it to the callback on the UI
   * thread; the callback gets null when the file has no readable frame.
   */
  public static void generatePreview(@NonNull final String path, final int width, final int height,
      final long frameTimeUs, @NonNull final BitmapCallback callback) {
    WmcTask.TaskBuilder builder = new WmcTask.TaskBuilder("ThumbnailGenerator.generatePreview");
    // Priority 6 is passed to the task builder as given.
    builder.setPriority(6);
    builder.setRunnable(() -> {
      Bitmap preview = null;
      MediaMetadataRetriever retriever = new MediaMetadataRetriever();
      try {
        // A path that cannot be read throws a RuntimeException, which is logged, and the preview
        // stays null.
        retriever.setDataSource(path);
        Bitmap frame = retriever.getFrameAtTime(frameTimeUs);
        if (frame != null) {
          // OPTIONS_RECYCLE_INPUT recycles the full frame once the cropped copy has been made.
          preview = ThumbnailUtils.extractThumbnail(frame, width, height,
              ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
      } catch (RuntimeException e) {
        UiLog.error("ThumbnailGenerator", "generatePreview", "Unable to read a frame of " + path + ": " + e);
      } finally {
        try {
          // The retriever is released in every case. A failure to release is only logged, so it
          // cannot hide the result.
          retriever.release();
        } catch (Exception e) {
          UiLog.warn("ThumbnailGenerator", "generatePreview", "Unable to release the retriever: " + e);
        }
      }
      final Bitmap result = preview;
      // The callback always runs on the main thread, with null after any failure.
      new Handler(Looper.getMainLooper()).post(() -> callback.onBitmapReady(result));
    });
    // The built task is handed to SettingAction to run.
    SettingAction.submitTask(builder);
  }
}
