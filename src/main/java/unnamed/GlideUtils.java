package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.bumptech.glide.load.ImageHeaderParser;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

public final class GlideUtils {

    @Nullable
    @UiThread
    public static ImageLoadTarget loadImage(@NonNull String iconPath, int width, int height, long iconRev,
                                            @NonNull BitmapLoadListener listener) {
        // An empty path reports null to the listener at once and also returns null, so callers
        // must handle both.
        if (TextUtils.isEmpty(iconPath)) {
            listener.onBitmapLoaded(null);
            return null;
        }
        final String resolvedPath = AssetPathChecker.isAssetPath(iconPath) ? iconPath.replace(
            "asset://", "file:///android_asset/") : iconPath;

        final ImageLoadTarget target = new ImageLoadTarget(width, height, listener);
        boolean isDebug = WmcApplication.debuggable;

        RequestBuilder request = Glide.with(COMLibApp.getContext())
                .asBitmap();
        request.load(resolvedPath);
        // The revision is part of the cache key, so changing iconRev forces a fresh load of the
        // same path.
        request.apply(RequestOptions.signatureOf(new ObjectKey(iconRev)).lock());

        request.addListener(new BaseImageLoadListener<>()).into(target);
        return target;
    }

    @Nullable
    @WorkerThread
    public static Bitmap decodeBitmap(int width, @NonNull String path, int height, long iconRev) {
        // An empty path returns null without starting Glide.
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        final String basePath = AssetPathChecker.isAssetPath(path) ? path.replace("asset://",
            "file:///android_asset/") : path;
        try {
            boolean isDebug = WmcApplication.debuggable;
            RequestBuilder request = Glide.with(COMLibApp.getContext())
                    .asBitmap();
            request.apply(RequestOptions.signatureOf(new ObjectKey(iconRev)).lock());
            request.load(basePath);
            // get blocks until Glide finishes, which is why this must run off the UI thread.
            return (Bitmap) request
                    .addListener(new BaseImageLoadListener<>())
                    .submit(width, height)
                    .get();
        } catch (InterruptedException | ExecutionException e) {
            // An interrupt or a load failure yields null.
            UiLog.error("GlideUtils", "getBitmap",
                    "decodeBitmap. " + e);
            return null;
        }
    }

    @Nullable
    @WorkerThread
    public static Bitmap getCoverBitmap(long revision, @NonNull String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        boolean isDebug = WmcApplication.debuggable;
        // The target size comes from AppUtils.getScreenSize given the cover toolbar height; its x
        // and y become the width and height.
        Point sz = AppUtils.getScreenSize(
                COMLibApp.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.toolbar_cover_image_height));
        // decodeBitmap takes the width first, then the path, then the height.
        return decodeBitmap(sz.x, path, sz.y, revision);
    }

    @NonNull
    public static String getFileMimeType(@NonNull File file, @NonNull Context context)
    {
        // A missing file skips reading and returns the generic type.
        if (file.exists()) {
            long time = System.currentTimeMillis();
            String mimeType = "application/octet-stream";
            try (FileInputStream inputStream = new FileInputStream(file)) {
                // Each registered header parser reads the same stream in turn, and the first
                // answer that is not the generic type wins.
                for (ImageHeaderParser parser : Glide.get(context).getRegistry()
                    .getImageHeaderParsers()) {
                    mimeType = getMimeTypeFromImageType(parser.getType(inputStream));

                    if (!"application/octet-stream".equals(mimeType)) {
                        break;
                    }
                }
            }
            catch (FileNotFoundException e) {
                // Open or read errors are logged, and the type found so far, or the default, is
                // returned.
                UiLog.error("GlideUtils", "getFileTypeByMetadata",
                    "error getting file input stream:" + e.getMessage());
            }
            catch (IOException e) {
                UiLog.error("GlideUtils", "getFileTypeByMetadata",
                    "error reading type from input stream:" + e.getMessage());
            }
            // Logs the path, the chosen type and the elapsed milliseconds.
            UiLog.debug("GlideUtils", "getFileTypeByMetadata",
                UncheckedMessagesManager.appendWithSuffix(new StringBuilder("file=").append(file.getPath())
                    .append(" mimetype").append(mimeType).append(" in="),
                    System.currentTimeMillis() - time, " ms"));
            return mimeType;
        }

        UiLog.debug("GlideUtils", "getFileTypeByMetadata",
            "invalid file=" + file.getPath());
        return "application/octet-stream";
    }

    @NonNull
    public static String getMimeTypeFromImageType(@NonNull ImageHeaderParser.ImageType type) {
        UiLog.debug("GlideUtils", "getMimeTypeFromGlideImageType",
            "imageType=" + type);
        // Both PNG variants map to image/png and both WebP variants to image/webp; RAW and UNKNOWN
        // quietly give the generic type.
        switch (type)
        {
            // Any other enum value is reported as an assertion problem and also falls back to the
            // generic type.
            default:
                UiLog.reportAssertException(new IllegalArgumentException("Invalid option="
                    + type));
                return "application/octet-stream";
            case JPEG:
                return "image/jpeg";
            case PNG:
            case PNG_A:
                return "image/png";
            case GIF:
                return "image/gif";
            case RAW:
            case UNKNOWN:
                return "application/octet-stream";
            case WEBP_A:
            case WEBP:
                return "image/webp";
        }
    }

    @Nullable
    @WorkerThread
    public static Bitmap getGifFirstFrame(int width, int height, @NonNull String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        final String resolvedPath = AssetPathChecker.isAssetPath(path) ? path.replace("asset://",
            "file:///android_asset/") : path;
        try {
            boolean isDebug = WmcApplication.debuggable;

            // Decodes into the app's GIF drawable type instead of a bitmap, then seeks to frame 0
            // to get the first picture.
            RequestBuilder request = Glide.with(COMLibApp.getContext())
                    .as(WmcGifDrawable.class);
            request.load(resolvedPath);
            return ((WmcGifDrawable) request
                    .addListener(new BaseImageLoadListener<>())
                    .submit(width, height).get())
                    .seekToFrameAndGet(0);
        } catch (InterruptedException | ExecutionException e) {
            // Failures yield null.
            UiLog.error("GlideUtils", "getGifFirstFrameBitmap",
                    "decodeFirstBitmap. " + e);
            return null;
        }
    }
}
