/*
 * Shrinks images held in the file store, either to fit within pixel bounds or to fit a byte
 * budget. decodeScaled reads the image bounds first, then decodes with a power-of-two sample size
 * plus a density ratio so the longer side ends up near the requested size. resizeIfNeeded acts
 * only when the source exceeds the byte limit: asset paths go through resizeAsset and all others
 * through resizeFile. Both estimate a sample size with computeSampleSize, then compressToLimit
 * writes at quality 50 and shrinks the image until it fits. resizeImage writes a scaled JPEG copy
 * under a .jpg name and carries over the EXIF orientation.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.locale.LocaleManager;
import com.dortatra.wcl.sdk.filestore.FileStore;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ImageResizer {

    /**
     * Returns a bitmap with the same aspect ratio whose longer side is about maxSide. Returns null
     * when a file descriptor cannot be opened or decoding runs out of memory.
     */
    @Nullable
    public static Bitmap decodeScaled(int maxSide, @NonNull FileStorePath imagePath) {
        Bitmap result = null;
        ParcelFileDescriptor parcel = null;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;

            File file = new File(FileStore.fullpath(imagePath));

            parcel = FileAccess.instance.openFileDescriptor(file,
                    ParcelFileDescriptor.MODE_READ_ONLY);
            if (parcel == null) {
                UiLog.warn("ResizeUtils", "decode",  "Failed to get file descriptor. filePath=" + file.getAbsolutePath());
                return null;
            }

            BitmapFactory.decodeFileDescriptor(parcel.getFileDescriptor(), null, options);

            // The first descriptor is closed here because parcel is reassigned below; the finally
            // block closes only the second one.
            AppUtils.closeQuietly(parcel);

            int width = options.outWidth;
            int height = options.outHeight;
            int targetWidth = maxSide;
            int targetHeight;
            // Target sides keep the aspect ratio using integer division. With maxSide 1000, a
            // 4000x3000 image targets 1000x750 and a 3000x4000 image targets 750x1000.
            if (width >= height) {
                targetHeight = height * maxSide / width;
            } else {
                targetWidth = width * maxSide / height;
                targetHeight = maxSide;
            }

            final BitmapFactory.Options scaleOptions = new BitmapFactory.Options();
            scaleOptions.inScaled = true;

            // Double the sample size while both halved sides still exceed the target size
            int sampleSize = 1;
            if (options.outHeight > targetHeight || options.outWidth > targetWidth) {
                int heightRatio = options.outHeight / 2;
                int widthRatio = options.outWidth / 2;

                // Trace for 4000x3000 to 1000x750: the halves are 2000 and 1500. At sampleSize 1,
                // both 2000>1000 and 1500>750 hold, so the size becomes 2. Then 1000>1000 fails,
                // so the loop stops at 2.
                while (heightRatio / sampleSize > targetHeight &&
                        widthRatio / sampleSize > targetWidth) {
                    sampleSize = sampleSize * 2;
                }
            }

            scaleOptions.inSampleSize = sampleSize;
            // With inScaled, the decoder scales the sampled image by inTargetDensity/inDensity.
            // Multiplying by inSampleSize offsets the reduction sampling already made. For
            // example, 2000x1500 after sampling gets 1500/3000, which gives 1000x750.
            scaleOptions.inDensity = Math.min(options.outWidth, options.outHeight);
            scaleOptions.inTargetDensity = Math.min(targetWidth, targetHeight) * scaleOptions.inSampleSize;

            // The file is opened again because the first descriptor was used for the bounds pass
            // and then closed.
            File file2 = new File(FileStore.fullpath(imagePath));
            parcel = FileAccess.instance.openFileDescriptor(file2,
                    ParcelFileDescriptor.MODE_READ_ONLY);
            if (parcel == null) {
                UiLog.warn("ResizeUtils", "decode",  "Failed to get file descriptor. filePath=" + file2.getAbsolutePath());
                return null;
            }
            result = BitmapUtils.decodeBitmapFromDescriptor(parcel.getFileDescriptor(), scaleOptions);
        } catch (OutOfMemoryError error) {
            UiLog.error("ResizeUtils", "decode", "Problem decoding image - OutOfMemoryError: " + error.getMessage());
        } finally {
            // close the created or opened ParcelFileDescriptor
            AppUtils.closeQuietly(parcel);
        }

        return result;
    }

    /**
     * Picks PNG for destinations ending in .png and JPEG for everything else. It reports an
     * assertion when the destination name is not an image type. Passing -1 means no pixel cap is
     * applied after the byte resize.
     */
    public static boolean resizeToFileSize(FileStorePath srcPath, FileStorePath destPath, long maxSizeInBytes) {
        String destFilePath = destPath.getPath();
        Bitmap.CompressFormat format;
        if (!MediaTypeUtils.isImage(MediaTypeUtils.parseContentType(destFilePath))) {
            UiLog.reportAssertException(new RuntimeException("getCompressFormatFromFileExtension. Unsupported file type, filepath=" + destFilePath));
            format = Bitmap.CompressFormat.JPEG;
        } else {
            format = AppUtils.endsWithAnyIgnoreCase(destFilePath, ".png") ? Bitmap.CompressFormat.PNG
                    : MediaTypeUtils.isJpegFileName(destFilePath) ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.JPEG;
        }
        return resizeIfNeeded(srcPath, destPath, maxSizeInBytes, -1, format);
    }

    /**
     * Returns false without writing anything when the source is missing or already within
     * maxSizeInBytes. After a byte resize, if maxSize is not -1 and either side exceeds it, the
     * destination is decoded again with decodeScaled and overwritten at quality 50.
     */
    public static boolean resizeIfNeeded(@NonNull FileStorePath resizePath, @NonNull FileStorePath destPath, long maxSizeInBytes, int maxSize, @NonNull Bitmap.CompressFormat format) {
        boolean isResized = false;

        if (FileStoreUtils.exists(resizePath)) {
            final long srcSize = FileStoreUtils.getSize(resizePath);
            if (srcSize > maxSizeInBytes) {
                if (AssetPathChecker.isAssetPath(resizePath.getPath())) {
                    isResized = resizeAsset(resizePath, destPath, maxSizeInBytes, format);
                } else {
                    isResized = resizeFile(resizePath, destPath, maxSizeInBytes, format);
                }
            } else {
                UiLog.debug("ResizeUtils", "resizeImage",  "No need to resize image. imageFileSize=" + srcSize + " .imageMaxSize=" + maxSizeInBytes);
            }
        } else {
            UiLog.debug("ResizeUtils", "resizeImage",  "File can't be resized");
        }

        if (isResized) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            final String fileFullPath = FileStore.fullpath(destPath);
            // Reads only the bounds of the file just written, to check them against maxSize.
            BitmapFactory.decodeFile(fileFullPath, options);

            if (maxSize != -1 && (options.outWidth > maxSize || options.outHeight > maxSize)) {
                final Bitmap bitmap = decodeScaled(maxSize, destPath);
                if (bitmap == null) {
                    // Returns false here even though the byte resize already wrote the
                    // destination.
                    return false;
                }
                FileOutputStream fos = null;
                try {
                    fos = FileStoreUtils.openOutputStream(destPath);
                    bitmap.compress(format, 50, fos);
                    return true;

                } catch (IOException e) {
                    UiLog.debug("ResizeUtils", "resizeImage", "failed to resize dimensions");
                } finally {
                    AppUtils.closeQuietly(fos);
                }
                return false;
            }
        }

        return isResized;
    }

    /**
     * Remote sources are resolved to their full store path; local paths are used as given. Returns
     * false when the sampled decode yields no bitmap.
     */
    private static boolean resizeFile(@NonNull FileStorePath srcPath, @NonNull FileStorePath destPath, long maxSizeInBytes, @NonNull Bitmap.CompressFormat format) {
        boolean isResized = true;
        // inJustDecodeBounds == true will provide us with an inSampleSize
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        String imagePath = FileStoreUtils.isRemote(srcPath) ? FileStore.fullpath(srcPath) : srcPath.getPath();
        BitmapFactory.decodeFile(imagePath, options);

        //Computes the inSampleSize
        computeSampleSize(maxSizeInBytes, options, new File(imagePath).length());

        //Decodes the image, now applying the computed inSampleSize
        final Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap != null) {
            isResized = compressToLimit(bitmap, destPath, imagePath, maxSizeInBytes, format);
        } else {
            isResized = false;
        }

        return isResized;
    }

    private static boolean resizeAsset(@NonNull FileStorePath srcPath, @NonNull FileStorePath destPath, long maxSizeInBytes, @NonNull Bitmap.CompressFormat format) {
        // inJustDecodeBounds == true will provide us with an inSampleSize
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // Using input stream while decodeFile, so that we can reset it and decode again
        InputStream inputStream = null;
        AssetFileDescriptor assetFileDescriptor = null;
        boolean isResized = false;
        String assetPath = srcPath.getPath().replace("asset://", "");
        try {
            final AssetManager assets = WmcApplication.instance.getAssets();
            assetFileDescriptor = assets.openFd(assetPath);
            inputStream = assets.open(assetPath);
            BitmapFactory.decodeStream(inputStream, null, options);
            // Rewinds the stream so the pixel decode starts from the first byte. If reset throws,
            // the catch below returns false.
            inputStream.reset();

            computeSampleSize(maxSizeInBytes, options, assetFileDescriptor.getLength());

            final Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            if (bitmap != null) {
                isResized = compressToLimit(bitmap, destPath, assetPath, maxSizeInBytes, format);
            } else {
               isResized = false;
            }
        } catch (IOException e) {
            UiLog.debug("ResizeUtils", "resizeAsset",  "Failed to load asset. path = " + assetPath);
        } finally {
            AppUtils.closeQuietly(assetFileDescriptor);
            AppUtils.closeQuietly(inputStream);
        }
        return isResized;
    }

    /**
     * Estimates bytes per pixel as ceil(fileSize / pixels), doubles step until pixels/step² times
     * that estimate fits the limit, then uses step/4. Example: 4000x3000 is 12,000,000 pixels, and
     * a 6,000,000-byte file gives 1 byte per pixel. With a limit of 1,000,000, step 2 gives
     * 3,000,000 and step 4 gives 750,000, so the loop stops and inSampleSize is 1. Values below 1
     * are treated as 1 by the decoder.
     */
    public static void computeSampleSize(long maxSizeInBytes, @NonNull BitmapFactory.Options options, long fileSize) {
        // The estimation is far from accurate, because there are multiple factors that also determine the
        // final size like the platform, the density etc.
        int step = 1;
        final int originalPixelsNumber = options.outHeight * options.outWidth;
        final int minimumBytesPerPixel = (int) Math.ceil((double) fileSize / originalPixelsNumber);
        do {
            step = step * 2;
        } while (originalPixelsNumber / (step * step) * minimumBytesPerPixel > maxSizeInBytes);

        //Sets a flag indicating whether this decoder should decode a bitmap into memory
        options.inJustDecodeBounds = false;
        options.inSampleSize = step / 4;
    }

    /**
     * Writes the bitmap at quality 50. If the result is still larger than maxSizeInBytes, it
     * shrinks each side to 95% and retries recursively until the file fits or a side reaches 0.
     * Each bitmap replaced by a smaller copy is recycled, as is the final bitmap.
     */
    public static boolean compressToLimit(@NonNull Bitmap bitmap, @NonNull FileStorePath destPath, @NonNull String imageFilePath, long maxSizeInBytes, @NonNull Bitmap.CompressFormat format) {
        boolean isResized;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(FileStore.fullpath(destPath));
            // PNG is lossless, so the quality value affects only JPEG output.
            bitmap.compress(format, 50, fileOutputStream);

            if (MediaTypeUtils.isJpegFileName(imageFilePath)) {
                // Any IOException from copying orientation is caught below and makes the method
                // return false.
                copyExifOrientation(imageFilePath, FileStore.fullpath(destPath));
            }

            final long resizedFileSize = FileStoreUtils.getSize(destPath);
            if (resizedFileSize > maxSizeInBytes) {
                // Example: 1000x750 becomes 950x712, because 712.5 is truncated.
                final int newWidth = (int) (bitmap.getWidth() * 0.95);
                final int newHeight = (int) (bitmap.getHeight() * 0.95);

                if (newWidth > 0 && newHeight > 0) {
                    final Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
                    // createScaledBitmap can return the same instance, so the old bitmap is
                    // recycled only when a new one was created.
                    if (newBitmap != bitmap) {
                        bitmap.recycle();
                    }
                    // The stream is closed before recursing; the next call opens a new
                    // FileOutputStream, which truncates the destination.
                    AppUtils.closeQuietly(fileOutputStream);
                    return compressToLimit(newBitmap, destPath, imageFilePath, maxSizeInBytes,
                            format);
                } else {
                    UiLog.reportAssertException(new IllegalArgumentException("failed resizing file. " + "Width and height must be > 0"));
                    return false;
                }
            } else {
                UiLog.debug("ResizeUtils", "resizeBitmap",  "File resized with size(bytes): " + resizedFileSize + " at " + FileStore.fullpath(destPath));
                bitmap.recycle();
                isResized = true;
            }
        } catch (IOException e) {
            UiLog.error("ResizeUtils", "resizeBitmap", "failed resizing file.  e=" + e.getMessage());
            isResized = false;
        } finally {
            AppUtils.closeQuietly(fileOutputStream);
        }
        return isResized;
    }

    /**
     * Copies only the orientation tag from refPath to destPath. When the source has no orientation
     * tag, it logs an error and leaves the destination unchanged.
     */
    public static void copyExifOrientation(@NonNull String refPath, @NonNull String destPath) throws IOException {
        // Verify if source file has exif information of orientation
        String sourceOrientation = new ExifInterface(refPath).getAttribute(ExifInterface.TAG_ORIENTATION);

        if (sourceOrientation != null) {
            UiLog.debug("ResizeUtils", "addExifMetadata",  "resize image, update rotation metadata: " + sourceOrientation);

            // Create exif information for the resized image
            ExifInterface resizeExif = new ExifInterface(destPath);

            // Set same exif orientation as the source
            UiLog.debug("ResizeUtils", "addExifMetadata",  "set resized orientation: " + sourceOrientation);
            resizeExif.setAttribute(ExifInterface.TAG_ORIENTATION, sourceOrientation);
            resizeExif.saveAttributes();
        } else {
            UiLog.error("ResizeUtils", "addExifMetadata", "null exif orientation");
        }
    }

    /**
     * Returns PNG for an image whose minor type is png, and JPEG for image jpeg or any type
     * convertible to JPEG. Everything else gets defaultFormat, and types that are neither images
     * nor convertible are also reported as an assertion.
     */
    @NonNull
    public static Bitmap.CompressFormat getCompressFormat(@NonNull MimeType mimeType, @NonNull Bitmap.CompressFormat defaultFormat) {
        if (!MediaTypeUtils.isImage(mimeType) && !MediaTypeUtils.isConvertibleToJpeg(mimeType)) {
            UiLog.reportAssertException(new RuntimeException("getCompressFormat. Unsupported file type=" + mimeType));
            return defaultFormat;
        }

        if (MediaTypeUtils.isImage(mimeType) && "png".equals(mimeType.minorType)) {
            return Bitmap.CompressFormat.PNG;
        } else if (MediaTypeUtils.isImage(mimeType) && "jpeg".equals(mimeType.minorType) || MediaTypeUtils.isConvertibleToJpeg(mimeType)) {
            return Bitmap.CompressFormat.JPEG;
        }

        return defaultFormat;
    }

    /**
     * Returns the original path whenever decoding or writing fails. The output is always encoded
     * as JPEG at qualityPercent; format only affects the file name chosen by getJpegFileName.
     */
    public static FileStorePath resizeImage(final FileStorePath filePath, final int maxSizeInPixels, final int qualityPercent, final FileStorePath.View view, final Bitmap.CompressFormat format) {

        final Bitmap bitmap = decodeScaled(maxSizeInPixels, filePath);

        if (bitmap == null) {
            UiLog.debug("ResizeUtils", "resizeImage",  "Couldn't create resized image");
            return filePath;
        }

        final FileStorePath resized;
        FileOutputStream fosResized = null;
        try {
            resized = new FileStorePath(FileStore.fullpath(filePath), view);
            // compressed images are stored with a .jpg file name
            resized.setTempFilename(getJpegFileName(filePath, format));
            fosResized = FileStoreUtils.openOutputStream(resized);
            bitmap.compress(Bitmap.CompressFormat.JPEG, qualityPercent, fosResized);
            // The bitmap is freed right after encoding, since only the written file is needed from
            // here on.
            bitmap.recycle();

            // Verify if source file has exif information so have to copy to the new resized file
            if (MediaTypeUtils.isJpegFileName(filePath.getPath())) {
                String sourceOrientation = new ExifInterface(FileStore.fullpath(filePath)).getAttribute(ExifInterface.TAG_ORIENTATION);
                if (sourceOrientation != null) {
                    UiLog.debug("ResizeUtils", "resizeImage",  "resize image, update rotation metadata: " + sourceOrientation);

                    // Create exif information for the resized image
                    ExifInterface resizeExif = new ExifInterface(FileStore.fullpath(resized));

                    // Set same exif orientation as the source
                    UiLog.debug("ResizeUtils", "resizeImage",  "set resized orientation: " + sourceOrientation);
                    resizeExif.setAttribute(ExifInterface.TAG_ORIENTATION, sourceOrientation);
                    resizeExif.saveAttributes();
                } else {
                    UiLog.error("ResizeUtils", "resizeImage", "null exif orientation");
                }
            }

        } catch (IOException e) {
            UiLog.debug("ResizeUtils", "resizeImage",  "Couldn't save resized image. message=" + e.getMessage());
            return filePath;
        } finally {
            AppUtils.closeQuietly(fosResized);
        }

        return resized;
    }

    /**
     * Maps PNG and JPEG formats to a .jpg name. A name that is already a JPEG name stays
     * unchanged. Otherwise the name is lowercased with the app locale and its last extension is
     * replaced, so "Photo.PNG" becomes "photo.jpg" and ".png" becomes ".jpg". A name without a dot
     * gives null. An empty or null name is returned as it is. Any other format gives null and
     * reports an assertion.
     */
    @Nullable
    public static String getJpegFileName(@NonNull FileStorePath destinationPath, @NonNull Bitmap.CompressFormat format) {
        final String filename = FileStore.filename(destinationPath);
        if (TextUtils.isEmpty(filename)) {
            return filename;
        }

        String newFileName;
        switch (format) {
            case PNG:
            case JPEG:
                if (MediaTypeUtils.isJpegFileName(filename)) {
                    newFileName = filename;
                } else {
                    // Replace the extension with .jpg
                    UiLog.info("ResizeUtils", "getJpegDestinationFileName",  "the extension change, compress format=" + format + " filename=" + filename);
                    String lowerCaseName = filename.toLowerCase(((LocaleManagerImpl) LocaleManager.getInstance()).getLocale());
                    int dotIndex = lowerCaseName.lastIndexOf(".");
                    if (dotIndex == -1) {
                        newFileName = null;
                    } else if (dotIndex == 0) {
                        newFileName = ".jpg";
                    } else {
                        newFileName = lowerCaseName.substring(0, dotIndex) + ".jpg";
                    }
                }

                break;
            default:
                newFileName = null;
                UiLog.reportAssertException(new IllegalArgumentException("getJpegDestinationFileName. compress format not supported, format=" + format + " filename=" + filename));
        }

        return newFileName;
    }
}
