/*
 * Model loader that turns string models into a Uri and forwards loading to a Uri loader for the
 * same data type. The three nested factories build it with a Uri loader for asset file
 * descriptors, parcel file descriptors or input streams. A string becomes a file URI when it
 * starts with a slash or has no scheme; otherwise it is parsed as a URI.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.InputStream;

public final class StringUriLoader<Data> implements ModelLoader {
    public final ModelLoader<Uri, Data> delegate;

    public static final class AssetFileDescriptorFactory implements ModelLoaderFactory<String, AssetFileDescriptor> {
        @Override // unnamed.ModelLoaderFactory
        public final ModelLoader<String, AssetFileDescriptor> build(@NonNull BinderDelegate multiFactory) {
            return new StringUriLoader<>(multiFactory.getLoader(Uri.class, AssetFileDescriptor.class));
        }
    }

    public static final class ParcelFileDescriptorFactory implements ModelLoaderFactory<String, ParcelFileDescriptor> {
        @Override // unnamed.ModelLoaderFactory
        @NonNull
        public final ModelLoader<String, ParcelFileDescriptor> build(@NonNull BinderDelegate multiFactory) {
            return new StringUriLoader<>(multiFactory.getLoader(Uri.class, ParcelFileDescriptor.class));
        }
    }

    public static final class StreamFactory implements ModelLoaderFactory<String, InputStream> {
        @Override // unnamed.ModelLoaderFactory
        @NonNull
        public final ModelLoader<String, InputStream> build(@NonNull BinderDelegate multiFactory) {
            return new StringUriLoader<>(multiFactory.getLoader(Uri.class, InputStream.class));
        }
    }

    public StringUriLoader(ModelLoader<Uri, Data> modelLoader) {
        this.delegate = modelLoader;
    }

    @Override // unnamed.ModelLoader
    public final ModelLoader.LoadData buildLoadData(@NonNull Object model, int i, int i2, @NonNull LoadOptions options) {
        String str = (String) model;
        Uri uri;
        Uri uri2;
        ModelLoader<Uri, Data> modelLoader = this.delegate;
        // An empty or null string gives no Uri, and so no load data.
        if (TextUtils.isEmpty(str)) {
            uri = null;
        } else {
            // For example, /sdcard/a.jpg becomes a file URI directly, a string with a scheme such
            // as content: is kept as parsed, and photo.jpg has no scheme, so it becomes a file URI
            // for that relative path.
            if (str.charAt(0) == '/') {
                uri2 = Uri.fromFile(new File(str));
            } else {
                uri2 = Uri.parse(str);
                if (uri2.getScheme() == null) {
                    uri2 = Uri.fromFile(new File(str));
                }
            }
            uri = uri2;
        }
        // Returns null when the Uri loader cannot handle the Uri, even though handles below
        // accepts every model.
        if (uri == null || !modelLoader.handles(uri)) {
            return null;
        }
        return modelLoader.buildLoadData(uri, i, i2, options);
    }

    @Override // unnamed.ModelLoader
    public final boolean handles(@NonNull Object model) {
        return true;
    }
}
