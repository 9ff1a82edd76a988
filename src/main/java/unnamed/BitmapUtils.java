package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.format.DateFormat;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.sdk.filestore.FileStore;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.SoftReference;
import java.util.Date;
import java.util.Iterator;

/**
 * Collection of utility methods to handle Bitmaps.
 */

@SuppressWarnings({"ConfusingFunctionCall", "WeakerAccess", "deprecation", "unused"})
public final class BitmapUtils {

    // Log tag handed to the UiLog and LogHelper calls in this class.
    static final String TAG = "BitmapUtils";

    // Source-retention marker for int compression flags; it is dropped at compile time and
    // enforces nothing at runtime.
    @Retention(RetentionPolicy.SOURCE)
    public @interface BitmapCompressionMarker {
    }

    // Source-retention marker like the one above; it has no runtime effect.
    @Retention(RetentionPolicy.SOURCE)
    public @interface BitmapSourceMarker {
    }

    /**
     * Scales a bitmap, returning a copy when the scaled bitmap is the source itself.
     *
     * @param sourceBitmap The Bitmap object to be scaled.
     * @param dstWidth     Target width.
     * @param dstHeight    Target height.
     * @param scalable     If true, the bitmap is filtered while scaling.
     * @return A scaled Bitmap.
     */
    public static Bitmap scaleBitmap(final Bitmap sourceBitmap, final int dstWidth, final int dstHeight,
                                     final boolean scalable) {
        // Bitmap.createScaledBitmap can hand back the source object itself when no scaling is
        // needed, for example 100x100 requested from a 100x100 source; the identity check and copy
        // give the caller a distinct bitmap, so recycling one leaves the other intact.
        final Bitmap scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, dstWidth, dstHeight, scalable);
        if (sourceBitmap == scaledBitmap) {
            // The copy is immutable and ARGB_8888 whatever the source's config was.
            return scaledBitmap.copy(Bitmap.Config.ARGB_8888, false);
        } else {
            return scaledBitmap;
        }
    }

    /**
     * Crops a bitmap from the center or leaves original bitmap if no crop is necessary.
     *
     * @param sourceBitmap The Bitmap object to be resized.
     * @return A square bitmap.
     */
    public static Bitmap cropToSquare(final Bitmap sourceBitmap) {
        final Bitmap resultBitmap;
        // Already square: the result is the same object as the input, not a copy.
        if (sourceBitmap.getWidth() == sourceBitmap.getHeight()) {
            resultBitmap = sourceBitmap;
        } else {
            if (sourceBitmap.getWidth() > sourceBitmap.getHeight()) {
                // Landscape: keeps a height-sized square centered horizontally, e.g. 400x300 gives
                // x = 200 - 150 = 50 and a 300x300 crop.
                resultBitmap = Bitmap.createBitmap(sourceBitmap, sourceBitmap.getWidth() / 2 - sourceBitmap.getHeight() / 2,
                        0, sourceBitmap.getHeight(), sourceBitmap.getHeight());
            } else {
                // Portrait: the same centering on the y axis, e.g. 300x400 gives y = 50.
                resultBitmap = Bitmap.createBitmap(sourceBitmap, 0, sourceBitmap.getHeight() / 2 - sourceBitmap.getWidth() / 2,
                        sourceBitmap.getWidth(), sourceBitmap.getWidth());
            }
        }
        return resultBitmap;
    }

    /**
     * Method that creates a bitmap, clip it to the destination width and height,
     * and return the destination bitmap.
     *
     * @param bitmapSrc  The source bitmap.
     * @param dstWidth   Destination width.
     * @param dstHeight  Destination height.
     * @return Resized bitmap.
     */
    @SuppressWarnings("SameParameterValue")
    @Nullable
    public static Bitmap createCircleBitmap(final Bitmap bitmapSrc, final int dstWidth, final int dstHeight) {

        // Null input returns null, but invalid sizes and allocation failure return the untouched
        // source, so a non-null result is not necessarily dstWidth x dstHeight.
        if (bitmapSrc == null) {
            UiLog.error(TAG, "createCircleBitmap", "NULL bitmap, impossible to create clipped bitmap...");
            return null;
        }

        int width = bitmapSrc.getWidth();
        int height = bitmapSrc.getHeight();
        if (width <= 0 || height <= 0) {
            UiLog.error(TAG, "createCircleBitmap", StringHelper.concat(width, height, "invalid values, width: ", " height: "));
            return bitmapSrc;
        }
        if (dstWidth <= 0 || dstHeight <= 0) {
            UiLog.error(TAG, "createCircleBitmap", StringHelper.concat(dstWidth, dstHeight, "invalid dest values, width: ", " height: "));
            return bitmapSrc;
        }

        float scaleWidth;
        float scaleHeight;
        // The larger ratio is used so the scaled source covers both destination axes. Example: a
        // 200x100 source into 100x100 gives 0.5 and 1.0, so scale 1.0 and the source is drawn at
        // 200x100.
        scaleWidth = ((float) dstWidth) / width;
        scaleHeight = ((float) dstHeight) / height;

        Bitmap bitmap;
        try {
            float scale = Math.max(scaleWidth, scaleHeight);
            Matrix matrix = new Matrix();
            // postScale about the origin anchors the scaled image at the top-left corner of the
            // output, not at its center.
            matrix.postScale(scale, scale);
            bitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
            // CLAMP extends the edge pixels over any area the scaled image does not reach.
            BitmapShader shader = new BitmapShader(bitmapSrc, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(matrix);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);

            Canvas canvas = new Canvas(bitmap);
            // Center and radius use integer division and the radius comes from dstWidth alone; for
            // 100x100 the circle sits at (50,50) with radius 50 and everything outside it stays
            // transparent.
            canvas.drawCircle(dstWidth / 2, dstHeight / 2, dstWidth / 2, paint);
        } catch (OutOfMemoryError e) {
            // Only OutOfMemoryError is caught; the source comes back unchanged.
            UiLog.error(TAG, "createCircleBitmap", "Error creating clipped bitmap: " + e.getMessage());
            return bitmapSrc;
        }

        return bitmap;
    }

    // Returns 0 for null, otherwise the bitmap's current byte count.
    public static int getBitmapByteSize(Bitmap bitmap) {
        return bitmap != null ? bitmap.getByteCount() : 0;
    }

    /**
     * Draws the view as it is now (its measured size) into a new bitmap.
     */
    @NonNull
    public static Bitmap captureView(@NonNull View view) {
        // Bitmap.createBitmap rejects zero sizes, so a view with width or height 0 still yields a
        // 1x1 bitmap instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        // Renders the view's current state onto the canvas without measuring or laying it out.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    // Returns a same-size copy where the input's silhouette, filled with shadowColor, sits behind
    // the input itself shrunk to 97 percent about the center, leaving a shadow rim. For a
    // 100-pixel-wide bitmap the shrunk image is 97 pixels wide, so about 1.5 pixels of shadow show
    // on each side.
    @NonNull
    public static Bitmap createShadowBitmap(@NonNull Bitmap bitmap, @ColorInt int shadowColor) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // Clears the new bitmap to fully transparent before anything is drawn.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        int[] brushOffset = new int[2];
        {
            // Obtain the shape of the original bitmap and draw it in the shadow color
            Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            shadowPaint.setColor(shadowColor);

            // Draw shadow
            canvas.save();
            Rect clip = canvas.getClipBounds();
            canvas.clipRect(clip);
            Matrix matrix = new Matrix();
            matrix.reset();
            // extractAlpha returns an alpha-only mask of the source and writes into brushOffset
            // where to place it; drawing that mask with shadowPaint fills it with shadowColor.
            canvas.drawBitmap(bitmap.extractAlpha(shadowPaint, brushOffset), brushOffset[0], brushOffset[1], shadowPaint);

            // Scales by 0.97 about the canvas center so the original lands slightly inside its own
            // shadow.
            matrix.setScale(0.97f, 0.97f, canvas.getWidth() / 2, canvas.getHeight() / 2);
            canvas.drawBitmap(bitmap, matrix, new Paint(Paint.ANTI_ALIAS_FLAG));

            // Restores the canvas state saved before the clip.
            canvas.restore();
        }
        return output;
    }

    // Decodes the stored picture at full resolution (sample size 1); a null path or an IOException
    // gives null, and the stream is closed in finally on every path.
    @Nullable
    public static Bitmap loadProfilePicture(@Nullable FileStorePath profilePicturePath) {
        if (profilePicturePath != null) {
            FileInputStream in = null;
            try {
                Bitmap bitmap;
                in = new FileInputStream(FileStore.fullpath(profilePicturePath));
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                bitmap = decodeBitmapFromStream(in, options);
                return bitmap;
            } catch (IOException e) {
                UiLog.warn(TAG, "decodeBitmap", "Failed loading the profile picture. Path: " + profilePicturePath.getPath() + " | Exception: " + e);
            } finally {
                AppUtils.closeQuietly(in);
            }
        }
        return null;
    }

    public static boolean storeBitmapToFileId(@NonNull Bitmap bitmap, @NonNull String fileId,
                                              @BitmapCompressionMarker int compressionFlag,
                                              @IntRange(from = 0L, to = 100L) int quality) {
        // Resolves the file ID to a content URI and delegates; an unknown ID is logged and
        // reported as false without writing anything.
        Uri fileUri = FileAccess.instance.getUri(fileId);
        if (fileUri == null) {
            LogHelper.error(fileId, "Failed to obtain file uri. fileId=", TAG, "storeBitmapToFile");
            return false;
        }

        return storeBitmapToUri(bitmap, fileUri, compressionFlag, quality);
    }

    public static boolean storeBitmapToUri(@NonNull Bitmap bitmap, @NonNull Uri fileUri,
                                           @BitmapCompressionMarker int compressionFlag,
                                           @IntRange(from = 0L, to = 100L) int quality) {
        // try-with-resources closes the output stream whether compress succeeds, fails or throws;
        // a null stream from the content resolver is reported as failure.
        try (OutputStream out = ContentResolverWrapper.getContentResolver().openOutputStream(fileUri)) {
            if (out == null) {
                UiLog.error(TAG, "storeBitmapToFile", "Failed to obtain output stream. uri=" + fileUri);
                return false;
            }

            // 0 selects PNG, anything else JPEG
            Bitmap.CompressFormat compressFormat = compressionFlag != 0 ?
                    Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;

            // Returns compress's own success flag; PNG is lossless, so quality only affects JPEG
            // output.
            return bitmap.compress(compressFormat, quality, out);
        } catch (IOException e) {
            UiLog.error(TAG, "storeBitmapToFile", "Failed to open output stream. fileUri="
                    + fileUri + " | message=" + e.getMessage());
            return false;
        }
    }

    // Returns null for null input or when called on the main thread, the source itself if the
    // mutable copy cannot be made, and otherwise a blurred copy; the source is only read. Colour
    // channels are averaged with a 51-sample triangular kernel, first along rows then down
    // columns, and each pixel's alpha is kept. OutOfMemoryError from the large int buffers
    // propagates to the caller.
    public static Bitmap createBlurBitmap(Bitmap img) throws OutOfMemoryError, ArrayIndexOutOfBoundsException {
        if (img == null) {
            return null;
        }
        Bitmap source = img;
        {
            // A mutable copy is needed because setPixels at the end requires a mutable bitmap;
            // copy yields null on failure, handled below.
            img = img.copy(img.getConfig(), true);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ConsoleLogger.reportIllegalState("Invalid operation in main thread");
                return null;
            }
            if (img == null) {
                UiLog.warn(TAG, "createBlurBitmap", "Failed to copy original Bitmap");
                return source;
            }
        }
        int w = img.getWidth();
        int h = img.getHeight();
        // One ARGB int per pixel in row-major order, index y * w + x.
        int[] pix = new int[w * h];
        img.getPixels(pix, 0, w, 0, 0, w, h);
        int wm = w - 1;
        int hm = h - 1;
        int wh = w * h;
        // blur radius
        int div = 25;
        int r[] = new int[wh];
        int g[] = new int[wh];
        int b[] = new int[wh];
        int rsum, gsum, bsum, x, y, i, p, yp, yi, yw;
        int vmin[] = new int[Math.max(w, h)];
        // Lookup table for dividing a weighted sum by the kernel's total weight. Weights run
        // 1..26..1 (r1 - |i|) and sum to 26 * 26 = 676; a channel sum is at most 255 * 676, so 256
        // * 676 entries map every possible sum to sum / 676 without a division per pixel.
        int dv[] = new int[256 * ((div + 1) * (div + 1))];
        for (i = 0; i < 256 * ((div + 1) * (div + 1)); i++) {
            dv[i] = (i / ((div + 1) * (div + 1)));
        }
        // Ring buffer of the 51 samples currently in the window, one RGB triple each; stackpointer
        // marks the slot of the window's center sample.
        int[][] stack = new int[div * 2 + 1][3];
        int stackpointer;
        int stackstart;
        int[] sir;
        int rbs;
        int r1 = div + 1;
        // outsum totals the unweighted samples at or left of the center and insum those right of
        // it; together they let the weighted sum slide one pixel by adding insum and subtracting
        // outsum instead of re-summing 51 weights.
        int routsum, goutsum, boutsum;
        int rinsum, ginsum, binsum;

        yw = yi = 0;
        for (y = 0; y < h; ++y) {
            // Each row starts from scratch: the window is primed with pixels -25..25 around x = 0,
            // indices clamped to 0..wm so the edge pixel is repeated.
            rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
            for (i = -div; i <= div; ++i) {
                p = pix[yi + Math.min(wm, Math.max(i, 0))];
                sir = stack[i + div];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff) >> 0;
                rbs = r1 - Math.abs(i);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            stackpointer = div;
            for (x = 0; x < w; ++x) {
                // Stores the averaged channels for this pixel, then slides the window right by
                // one: drop the left half's contribution, remove the oldest sample from the ring,
                // and bring in the next pixel on the right.
                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                b[yi] = dv[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                // stackpointer - div + 2 * div + 1 is the ring slot of the oldest sample; adding 2
                // * div + 1 keeps the value non-negative before the modulo.
                stackstart = stackpointer - div + div * 2 + 1;
                sir = stack[stackstart % (div * 2 + 1)];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                if (y == 0) {
                    // vmin caches, per x, the clamped index of the pixel entering the window; it
                    // depends only on x, so it is filled on the first row and reused.
                    vmin[x] = Math.min(x + div + 1, wm);
                }
                p = pix[yw + vmin[x]];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff) >> 0;
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                // Advancing the center moves one sample from the right half (insum) into the left
                // half (outsum).
                stackpointer = (stackpointer + 1) % (div * 2 + 1);
                sir = stack[stackpointer];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                ++yi;
            }
            // yw is the start index of the next row in pix.
            yw += w;
        }
        // The second pass runs the same sliding window down each column over the row-blurred r, g,
        // b arrays and writes results back into pix.
        for (x = 0; x < w; ++x) {
            rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
            // yp starts 25 rows above the top; Math.max(0, yp) clamps those rows to row 0 so the
            // top pixel is repeated.
            yp = -div * w;
            for (i = -div; i <= div; ++i) {
                yi = Math.max(0, yp) + x;
                sir = stack[i + div];
                sir[0] = r[yi];
                sir[1] = g[yi];
                sir[2] = b[yi];
                rbs = r1 - Math.abs(i);
                rsum += r[yi] * rbs;
                gsum += g[yi] * rbs;
                bsum += b[yi] * rbs;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
                // yp stops advancing at the last row, so the lower half of the initial window
                // repeats the bottom pixel; e.g. with h = 10 it caps at row 9.
                if (i < hm) {
                    yp += w;
                }
            }
            yi = x;
            stackpointer = div;
            for (y = 0; y < h; ++y) {
                // Keeps the pixel's original alpha byte and replaces its RGB with the
                // column-blurred values.
                pix[yi] = (0xff000000 & pix[yi]) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                stackstart = stackpointer - div + div * 2 + 1;
                sir = stack[stackstart % (div * 2 + 1)];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                if (x == 0) {
                    // Here vmin holds row offsets (clamped row index times w) of the pixel
                    // entering the column window, computed on the first column and reused.
                    vmin[y] = Math.min(y + r1, hm) * w;
                }
                p = x + vmin[y];
                sir[0] = r[p];
                sir[1] = g[p];
                sir[2] = b[p];
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackpointer = (stackpointer + 1) % (div * 2 + 1);
                sir = stack[stackpointer];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                yi += w;
            }
        }
        // Writes the blurred pixels into the mutable copy; the source bitmap is left as it was.
        img.setPixels(pix, 0, w, 0, 0, w, h);

        return img;
    }

    @Deprecated
    @Nullable
    public static Bitmap decodeBitmapFromPath(int reqWidth, int reqHeight, @NonNull String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (AssetPathChecker.isAssetPath(path)) {
            //noinspection ConstantConditions
            return decodeBitmapFromAssetsSampled(
                    path.replace("asset://", ""), reqWidth, reqHeight, options);
        }

        String fileId = FileLocatorHolder.getInstance().getFileId(path);
        if (fileId.isEmpty()) {
            LogHelper.error(path, "Failed to obtain file ID. path=", TAG, "decodeBitmap");
            return null;
        }

        return decodeBitmapFromFileId(fileId, reqWidth, reqHeight, options);
    }

    // Mutates the caller's options: inJustDecodeBounds ends false and inSampleSize holds the last
    // sample size tried.
    @Nullable
    public static Bitmap decodeBitmapFromFileId(@NonNull String fileId, int reqWidth, int reqHeight,
                                                @NonNull BitmapFactory.Options options) {
        //First decode with inJustDecodeBounds=true to check dimensions
        options.inJustDecodeBounds = true;
        ParcelFileDescriptor fileDescriptor = FileAccess.instance.openFileDescriptor(ParcelFileDescriptor.MODE_READ_ONLY, fileId);
        if (fileDescriptor == null) {
            UiLog.error(TAG, "decodeBitmap", "Failed to obtain file descriptor. fileId=" + fileId);
            return null;
        }
        // Bounds-only pass: no pixels are allocated, only outWidth and outHeight are filled, which
        // calculateInSampleSize reads next.
        BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, options);

        // Calculate inSampleSize
        int sampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        Bitmap bitmap = null;
        boolean success;
        do {
            // Decode bitmap with inSampleSize set
            success = false;
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            try {
                bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(),
                        null, options);
                success = true;
            } catch (OutOfMemoryError outOfMemoryError) {
                // Increase our sample to load a smaller image
                sampleSize <<= 1;
                // Each OutOfMemoryError doubles the sample size, quartering the pixel count, e.g.
                // 2, 4, 8, 16, 32, then 64 ends the loop with bitmap still null.
                if (sampleSize > 32) {
                    UiLog.error(TAG, "decodeBitmap", "Image is too big.");
                    break;
                }
            }
        } while (!success);

        // The descriptor is closed after both a successful decode and the too-big exit.
        AppUtils.closeQuietly(fileDescriptor);
        return bitmap;
    }

    // Decodes with no bounds pass, starting from a fresh Options' default sample size and shifting
    // it left only after an OutOfMemoryError; null comes back when the limit is passed or when
    // BitmapFactory cannot decode the file.
    public static Bitmap decodeBitmapFromFile(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        Bitmap bitmap = null;
        boolean success;

        int sampleSize = options.inSampleSize;
        do {
            // Decode bitmap with inSampleSize set
            success = false;
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            try {
                bitmap = BitmapFactory.decodeFile(filePath, options);
                success = true;
            } catch (OutOfMemoryError outOfMemoryError) {
                // Increase our sample to load a smaller image
                sampleSize <<= 1;
                if (sampleSize > 32) {
                    UiLog.error(TAG, "decodeBitmap", "Image is too big.");
                    bitmap = null;
                    break;
                }
            }
        } while (!success);

        return bitmap;
    }

    // Starts from the sample size already in options, so callers pick the first attempt: 1 for
    // loadProfilePicture and loadBitmapFromAssets, the computed value for
    // decodeBitmapFromAssetsSampled. On return options holds the last sample size tried.
    public static Bitmap decodeBitmapFromStream(InputStream in, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        boolean success = false;

        int sampleSize = options.inSampleSize;
        do {
            // Decode bitmap with inSampleSize set
            success = false;
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            try {
                bitmap = BitmapFactory.decodeStream(in, null, options);
                success = true;
            } catch (OutOfMemoryError outOfMemoryError) {
                // Increase our sample to load a smaller image
                sampleSize <<= 1;
                if (sampleSize > 32) {
                    UiLog.error(TAG, "decodeBitmap", "Image is too big.");
                    bitmap = null;
                    break;
                }
            }
        } while (!success);

        return bitmap;
    }

    // Same retry loop as decodeBitmapFromStream but reading a raw FileDescriptor; this method does
    // not close fd.
    @Nullable
    public static Bitmap decodeBitmapFromDescriptor(@NonNull FileDescriptor fd, @NonNull BitmapFactory.Options options) {
        Bitmap bitmap = null;
        boolean success = false;

        int sampleSize = options.inSampleSize;
        do {
            // Decode bitmap with inSampleSize set
            success = false;
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            try {
                bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
                success = true;
            } catch (OutOfMemoryError outOfMemoryError) {
                // Increase our sample to load a smaller image
                sampleSize <<= 1;
                if (sampleSize > 32) {
                    UiLog.error(TAG, "decodeBitmap", "Image is too big.");
                    bitmap = null;
                    break;
                }
            }
        } while (!success);

        return bitmap;
    }

    // Opens the asset twice: the first stream is consumed by the bounds-only pass and closed, so a
    // fresh stream is opened for the real decode. A missing asset is logged and returns null
    // before any sampling.
    public static Bitmap decodeBitmapFromAssetsSampled(String assetsPath, int reqWidth, int reqHeight, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        InputStream in = null;
        boolean success = false;
        // Check that the asset can be opened, and read its bounds
        try {
            in = COMLibApp.getContext().getAssets().open(assetsPath);
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            UiLog.warn(TAG, "decodeBitmapFromAssets", "Exception: " + e);
            return null;
        } finally {
            AppUtils.closeQuietly(in);
        }

        // Calculate inSampleSize
        int sampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Each pass opens the asset anew and closes it in finally; decodeBitmapFromStream starts
        // from the sampleSize just placed in options.
        do {
            // Decode bitmap with inSampleSize set
            success = false;
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            try {
                in = COMLibApp.getContext().getAssets().open(assetsPath);
                bitmap = decodeBitmapFromStream(in, options);
                success = true;
            } catch (IOException e) {
                // An asset that opened for the bounds pass but fails to reopen returns null
                // without logging.
                return null;
            } catch (OutOfMemoryError outOfMemoryError) {
                // Increase our sample to load a smaller image
                sampleSize <<= 1;
                if (sampleSize > 32) {
                    UiLog.error(TAG, "decodeBitmapFromAssets", "Image is too big.");
                    bitmap = null;
                    break;
                }
            } finally {
                AppUtils.closeQuietly(in);
            }
        } while (!success);

        return bitmap;
    }

    // Unsampled decode using the given context's assets; IOException or OutOfMemoryError yields
    // null, and the stream is closed on every path.
    public static Bitmap loadBitmapFromAssets(Context context, String assetsPath) {
        final AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(assetsPath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            return BitmapUtils.decodeBitmapFromStream(inputStream, options);
        } catch (IOException | OutOfMemoryError e) {
            return null;
        } finally {
            AppUtils.closeQuietly(inputStream);
        }
    }

    // Decodes a mutable bitmap, trying to reuse the memory of a mutable bitmap held in loader's
    // cache through inBitmap. The chosen entry is removed from the cache so no other decode can
    // take it, and null or immutable entries met on the way are purged.
    @Nullable
    public static Bitmap decodeReusingBitmap(@NonNull FileDescriptor fd, @Nullable BitmapLoader loader) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fd, null, options);
        // With Integer.MAX_VALUE as the requested size, calculateInSampleSize only samples an
        // image larger than that, so in practice the sample size is 1 and the image decodes at
        // full size.
        options.inSampleSize = calculateInSampleSize(options, Integer.MAX_VALUE, Integer.MAX_VALUE);
        options.inJustDecodeBounds = false;
        // inMutable makes the result usable as a later inBitmap candidate, and the cache scan
        // below accepts only mutable entries.
        options.inMutable = true;
        if (loader != null) {
            Bitmap reusableBitmap = null;
            if (loader.cache != null && !loader.cache.isEmpty()) {
                // Iteration and removal run under BitmapLoader.cacheLock so two decoders cannot
                // take the same entry.
                synchronized (BitmapLoader.cacheLock) {
                    Iterator<SoftReference<Bitmap>> iterator = loader.cache.iterator();
                    while (iterator.hasNext()) {
                        Bitmap item = iterator.next().get();
                        if (item != null && item.isMutable()) {
                            // Get the size of the image to load
                            int neededWidth = options.outWidth / options.inSampleSize;
                            int neededHeight = options.outHeight / options.inSampleSize;
                            int neededByteSize = neededWidth * neededHeight;
                            // Get the pixel size from the item image
                            int pixelSize;
                            Bitmap.Config config = item.getConfig();
                            if (config == Bitmap.Config.ARGB_8888) {
                                pixelSize = 4;
                            } else if (config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444) {
                                pixelSize = 2;
                            } else {
                                Bitmap.Config alpha8Config = Bitmap.Config.ALPHA_8;
                                pixelSize = 1;
                            }
                            // Check if the selected bitmap is large enough for this new bitmap
                            if (neededByteSize * pixelSize <= item.getAllocationByteCount()) {
                                reusableBitmap = item;
                                iterator.remove();
                                break;
                            }
                        } else {
                            // Clean up the cache
                            iterator.remove();
                        }
                    }
                }
            }

            if (reusableBitmap != null) {
                options.inBitmap = reusableBitmap;
            }
        }

        // BitmapFactory throws IllegalArgumentException when it cannot decode into the given
        // inBitmap; it is not caught here.
        return BitmapFactory.decodeFileDescriptor(fd, null, options);
    }

    // Maps the four plain EXIF orientations to degrees; flips, transposes and unknown values,
    // including 0 from readExifOrientation's failure path, map to 0.
    public static int getRotationDegrees(int exifOrientation) {
        int rotationDegrees;
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                rotationDegrees = 0;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotationDegrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotationDegrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotationDegrees = 270;
                break;
            default:
                rotationDegrees = 0;
                break;
        }
        return rotationDegrees;
    }

    @NonNull
    public static String createPhotoFileName() {
        // The name is the current local time as month-day-year and hours-minutes-seconds plus
        // .jpg; hh is DateFormat's 12-hour field and no AM/PM marker is included.
        return DateFormat.format("MM-dd-yy hh-mm-ss", new Date().getTime()) + ".jpg";
    }

    /**
     * Reads the bounds options for the File that is provided.
     *
     * @param file The File which bounds are required.
     */
    @Nullable
    public static BitmapFactory.Options readImageOptions(@NonNull File file) {
        // Returns options holding only the bounds (outWidth, outHeight) from a bounds-only decode,
        // or null if the descriptor cannot be opened or anything throws; the descriptor is closed
        // in finally on every path.
        ParcelFileDescriptor fdResume = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            fdResume = FileAccess.instance.openFileDescriptor(file, ParcelFileDescriptor.MODE_READ_ONLY);
            if (fdResume == null) {
                UiLog.warn(TAG, "getBitmapFactoryOptions", "Failed to obtain file descriptor. path="
                        + file.getAbsolutePath());
                return null;
            }
            BitmapFactory.decodeFileDescriptor(fdResume.getFileDescriptor(), null, options);
            return options;
        } catch (Exception e) {
            UiLog.error(TAG, "getBitmapFactoryOptions",
                    "Error detected while obtaining Bitmap for resize dialog.");
        } finally {
            AppUtils.closeQuietly(fdResume);
        }
        return null;
    }

    // Returns the raw EXIF orientation tag value, or 0 when the tag is absent, unparsable or
    // reading fails; 0 leads to no rotation in getRotationDegrees and applyExifRotation. The
    // stream is not closed here.
    public static int readExifOrientation(@NonNull InputStream in) {
        try {
            final ExifInterface exifInterface = new ExifInterface(in);
            String orientation = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
            if (orientation == null) {
                UiLog.warn(TAG, "getExifOrientation", "Invalid exif attribute!");
                return 0;
            }

            return Integer.parseInt(orientation);
        } catch (IOException | NumberFormatException e) {
            UiLog.warn(TAG, "getExifOrientation", "Error=" + e.getMessage());
            return 0;
        }
    }

    @Deprecated
    public static int readExifOrientationFromPath(@NonNull String path) {
        // Names MediaTypeUtils does not treat as images are rejected before any I/O; later the
        // path is resolved to a content URI with its MIME type and read through a stream that
        // try-with-resources closes. Every failure step returns 0.
        if (!MediaTypeUtils.isImageFileName(path)) {
            UiLog.warn(TAG, "getExifOrientation", "Unsupported image type!");
            return 0;
        }
        Uri uri = FileAccess.instance.getUri(path, MediaTypeUtils.getMimeType(path));
        if (uri == null) {
            LogHelper.error(path, "Failed to retrieve uri. path=", TAG, "getExifOrientation");
            return 0;
        }

        try (InputStream in = ContentResolverWrapper.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                UiLog.warn(TAG, "getExifOrientation", "Failed to retrieve inputStream. path=" + path);
                return 0;
            }

            return readExifOrientation(in);
        } catch (IOException e) {
            UiLog.warn(TAG, "getExifOrientation", "Error occurred trying to open input stream for "
                    + path + " | Error=" + e.getMessage());
            return 0;
        }
    }

    // Reads outWidth and outHeight from a prior bounds-only decode. Example: 4000x3000 with
    // 1000x1000 requested gives heightRatio 3 and widthRatio 4, so 3; an image no larger than the
    // request on both axes keeps 1. Math.round turns a 1.4x overshoot into 1 and 1.5x into 2.
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    // Returns null unless both arguments are non-null and dimensions.isFixed() is true. A
    // BitmapDrawable's own bitmap is returned as is, so it stays shared with the drawable.
    @Nullable
    public static Bitmap getBitmapFromDrawable(@Nullable Drawable avatarDrawable, @Nullable AvatarSize dimensions) {
        Bitmap avatarBitmap = null;
        if (avatarDrawable != null && dimensions != null && dimensions.isFixed()) {
            //Is the drawable already a bitmap?
            if (avatarDrawable instanceof BitmapDrawable && ((BitmapDrawable) avatarDrawable).getBitmap() != null) {
                return ((BitmapDrawable) avatarDrawable).getBitmap();
            }
            try {
                //Create a temporal Bitmap
                if (avatarDrawable instanceof ColorDrawable) {
                    // Put a small bitmap when it is a color drawable
                    avatarBitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
                } else {
                    // Other drawables are rendered at the requested width and height, while a
                    // ColorDrawable only gets a 2x2 bitmap since its single color needs no more
                    // pixels.
                    avatarBitmap = Bitmap.createBitmap(dimensions.width, dimensions.height, Bitmap.Config.ARGB_8888);
                }
                //Copy contents
                Canvas canvas = new Canvas(avatarBitmap);
                // Bounds equal to the canvas size make the drawable fill the whole bitmap, whether
                // 2x2 or full size.
                avatarDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                // OverlayDrawable is rendered through its own drawOverlays call instead of draw.
                if (avatarDrawable instanceof OverlayDrawable) {
                    ((OverlayDrawable) avatarDrawable).drawOverlays(canvas, true);
                } else {
                    avatarDrawable.draw(canvas);
                }
            } catch (Exception e) {
                // Any exception while allocating or drawing discards the partial bitmap and
                // returns null.
                UiLog.error(TAG, "getBitmapFromDrawable", e.toString());
                return null;
            }
        }
        return avatarBitmap;
    }

    // Targets a longer side of 1024. Example: width 2048 and height 1536 give scaleFactor min(0.5,
    // 0.667) = 0.5 and a 1024x768 target.
    public static Bitmap scalePhotoToMaximumSize(String path, float width, float height) {
        float scaleFactor = Math.min(1024.0F / width,
                1024.0F / height);
        int destWidth = (int) (width * scaleFactor);
        int destHeight = (int) (height * scaleFactor);
        Bitmap resizedBitmap;
        // Asset sources ignore the computed target and sample toward a fixed 768x1024 instead.
        if (AssetPathChecker.isAssetPath(path)) {
            //noinspection ConstantConditions
            resizedBitmap = BitmapUtils.decodeBitmapFromAssetsSampled(
                    path.replace("asset://", ""),
                    768,
                    1024,
                    new BitmapFactory.Options());
        } else {
            resizedBitmap = BitmapUtils.decodeBitmapFromPath(destWidth, destHeight, path);
        }
        if (resizedBitmap == null) {
            UiLog.error(TAG, "scalePhotoToMaximumSize", "Invalid resized bitmap");
            return null;
        }
        // If neither side came out at exactly 1024, the decoded bitmap is rescaled so its longer
        // side fits 1024, smaller images included; e.g. 1000x750 gives min(1.024, 1.365) = 1.024
        // and 1024x768. The intermediate bitmap is recycled.
        if (resizedBitmap.getWidth() != 1024.0F && resizedBitmap.getHeight() != 1024.0F) {
            //picture still needs to be adjusted
            scaleFactor = Math.min(1024.0F / resizedBitmap.getWidth(),
                    1024.0F / resizedBitmap.getHeight());
            destWidth = (int) (resizedBitmap.getWidth() * scaleFactor);
            destHeight = (int) (resizedBitmap.getHeight() * scaleFactor);
            // filter false means nearest-neighbour scaling.
            Bitmap bitmapScaled = Bitmap.createScaledBitmap(resizedBitmap,
                    destWidth, destHeight, false);
            resizedBitmap.recycle();
            return bitmapScaled;
        }
        return resizedBitmap;
    }

    /**
     * Scale a bitmap resizing and cropping on the center to fit the expecting dimensions.
     *
     * @param src       The source bitmap to manipulate.
     * @param dstHeight The dest height to reach.
     * @param dstWidth  The dest width to reach.
     * @return Clip centered bitmap.
     */
    @Nullable
    public static Bitmap scaleCenterCrop(Bitmap src, int dstHeight, int dstWidth) {
        // Null source returns null; the source is only read, never recycled. Note the parameter
        // order is dstHeight then dstWidth.
        if (src == null) {
            UiLog.error(TAG, "scaleCenterCrop", "null source bitmap, returning");
            return null;
        }
        int sourceWidth = src.getWidth();
        int sourceHeight = src.getHeight();

        // Compute the scaling factors to fit the new dimensions.
        final float scaleFactorX = dstWidth / (float) sourceWidth;
        final float scaleFactorY = dstHeight / (float) sourceHeight;

        // The larger factor makes the scaled source cover the destination on both axes, so the
        // excess is cropped equally from both sides. Example: 200x100 into 100x100 gives 0.5 and
        // 1.0, so 1.0, a 200x100 scaled size, left = -50, top = 0 and target rect (-50, 0, 150,
        // 100).
        final float scaleFactor = Math.max(scaleFactorX, scaleFactorY);

        // Compute the dimension of a scaled source image.
        final float scaledX = sourceWidth * scaleFactor;
        final float scaledY = sourceHeight * scaleFactor;

        // Compute the top left corner of the centered scaled image.
        final float left = (dstWidth - scaledX) / 2;
        final float top = (dstHeight - scaledY) / 2;

        final RectF targetRect = new RectF(left, top, left + scaledX, top + scaledY);
        Bitmap.Config config = src.getConfig();
        // Reuses the source's config; getConfig is null for formats it cannot name, and then
        // ARGB_4444 is used.
        Bitmap dest = Bitmap.createBitmap(dstWidth, dstHeight, config == null ? Bitmap.Config.ARGB_4444 : config);
        Canvas canvas = new Canvas(dest);
        // A null source rect draws the whole source into targetRect; the canvas clips it to the
        // destination and the filter flag smooths the scaling.
        canvas.drawBitmap(src, null, targetRect, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG));
        return dest;
    }

    /**
     * Rotate and mirror if required the specified bitmap.
     *
     * @param bitmap  Bitmap to transform.
     * @param degrees Rotation to apply, in degrees.
     * @param mirror  Whether the bitmap is mirrored horizontally.
     * @return Transformed bitmap.
     */
    public static Bitmap rotateAndMirror(Bitmap bitmap, int degrees, boolean mirror) {
        // Does nothing for a null bitmap or when neither rotation nor mirroring is requested. On
        // success the input is recycled and the new bitmap returned, so callers must drop their
        // reference to the input; on OutOfMemoryError or an unsupported angle the input comes back
        // unchanged.
        if ((degrees != 0 || mirror) && bitmap != null) {
            Matrix m = new Matrix();
            // Rotates about the bitmap's center.
            m.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
            if (mirror) {
                //this only works if we are either flipping horizontally (e.g. rotation is 0 OR 180)
                //or if we are flipping vertically (rotation is 90 OR 270)
                m.postScale(-1, 1);
                // Normalizes to 0..359 for inputs from -360 up, e.g. -90 becomes 270; only
                // multiples of 90 get past the switch.
                final int degreesModule = (degrees + 360) % 360;
                switch (degreesModule) {
                    case 0:
                    case 180:
                        m.postTranslate(bitmap.getWidth(), 0); //move X back by the width to keep the flipped image in place
                        break;
                    case 90:
                    case 270:
                        m.postTranslate((float) bitmap.getHeight(), 0); //the height becomes the width after rotation, so move X back by it
                        break;
                    default:
                        // Angles that are not a multiple of 90 are reported and the bitmap is
                        // returned without rotation or mirroring.
                        UiLog.reportAssertException(new IllegalArgumentException("Invalid degrees=" + degreesModule));
                        return bitmap;
                }
            }
            try {
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), m, true);
                // createBitmap can return the source itself when the matrix changes nothing, and
                // then it must not be recycled.
                if (bitmap != rotatedBitmap) {
                    bitmap.recycle();
                    bitmap = rotatedBitmap;
                }
            } catch (OutOfMemoryError e) {
                // Allocation failure leaves bitmap as the unrotated input.
                UiLog.error(TAG, "rotateAndMirror", "error rotating and mirror image: " + e.getMessage());
            }
        }
        return bitmap;
    }

    // rotation is an explicit angle, or -1 to take the angle from the file's EXIF data. Mirroring
    // always comes from EXIF, even when an explicit angle is given.
    public static Bitmap applyExifRotation(int rotation, Bitmap bitmap, String srcPath) {
        if (bitmap == null) {
            return null;
        }
        // Extract rotation from Exif and apply it to the image
        final int exifOrientation = BitmapUtils.readExifOrientationFromPath(srcPath);
        UiLog.debug(TAG, "handleRotation", StringHelper.concat(exifOrientation, rotation, "exifOrientation=", " | angle="));

        boolean mirror = false;
        int orientationAngle = 0;
        // Each EXIF case becomes an angle plus mirror flag for rotateAndMirror: FLIP_VERTICAL is
        // 180 plus horizontal mirror, TRANSPOSE 90 plus mirror, TRANSVERSE 270 plus mirror, and
        // unknown values give 0 and no mirror.
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_ROTATE_270:
                orientationAngle = BitmapUtils.getRotationDegrees(exifOrientation);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                mirror = true;
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                orientationAngle = 180;
                mirror = true;
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                orientationAngle = 90;
                mirror = true;
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                orientationAngle = 270;
                mirror = true;
                break;
            default:
                break;
        }

        // -1 means the exif rotation is kept
        boolean keepExifRotation = rotation == -1;
        if (keepExifRotation) {
            rotation = orientationAngle;
        }

        // Example: EXIF TRANSPOSE with rotation -1 gives angle 90 and mirror true; with rotation 0
        // only the mirror is applied. As in rotateAndMirror, the input may be recycled.
        if (rotation != 0 || mirror) {
            return rotateAndMirror(bitmap, rotation, mirror);
        }
        return bitmap;
    }
}
