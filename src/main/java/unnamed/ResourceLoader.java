/*
 * Turns an Android resource id into an android.resource Uri built from the id's package, type and
 * entry names, then lets a Uri loader build the load data. The nested factories for
 * AssetFileDescriptor, InputStream and ParcelFileDescriptor data ask the BinderDelegate for the
 * Uri loader of the matching data class. The Uri factory pairs the loader with
 * IdentityModelLoader.INSTANCE instead.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.InputStream;

public final class ResourceLoader<Data> implements ModelLoader {
    public final Resources resources;
    public final ModelLoader<Uri, Data> uriLoader;

    public static final class AssetFileDescriptorFactory implements ModelLoaderFactory<Integer, AssetFileDescriptor> {
        public final Resources resources;

        public AssetFileDescriptorFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public ModelLoader<Integer, AssetFileDescriptor> build(BinderDelegate binderDelegate) {
            return new ResourceLoader(this.resources, binderDelegate.getLoader(Uri.class, AssetFileDescriptor.class));
        }
    }

    public static final class InputStreamFactory implements ModelLoaderFactory<Integer, InputStream> {
        public final Resources resources;

        public InputStreamFactory(Resources resources) {
            this.resources = resources;
        }

        @NonNull
        @Override
        public ModelLoader<Integer, InputStream> build(BinderDelegate binderDelegate) {
            return new ResourceLoader(this.resources, binderDelegate.getLoader(Uri.class, InputStream.class));
        }
    }

    public static final class ParcelFileDescriptorFactory implements ModelLoaderFactory<Integer, ParcelFileDescriptor> {
        public final Resources resources;

        public ParcelFileDescriptorFactory(Resources resources) {
            this.resources = resources;
        }

        @NonNull
        @Override
        public ModelLoader<Integer, ParcelFileDescriptor> build(BinderDelegate binderDelegate) {
            return new ResourceLoader(this.resources, binderDelegate.getLoader(Uri.class, ParcelFileDescriptor.class));
        }
    }

    public static final class ResourceUriFactory implements ModelLoaderFactory<Integer, Uri> {
        public final Resources resources;

        public ResourceUriFactory(Resources resources) {
            this.resources = resources;
        }

        @NonNull
        @Override
        public ModelLoader<Integer, Uri> build(BinderDelegate binderDelegate) {
            // Asks the BinderDelegate for no loader; the Uri loader is always
            // IdentityModelLoader.INSTANCE.
            return new ResourceLoader(this.resources, IdentityModelLoader.INSTANCE);
        }
    }

    public ResourceLoader(Resources resources, ModelLoader<Uri, Data> uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }

    @Override
    public boolean handles(@NonNull Object obj) {
        // Accepts every model, so callers must pass Integer ids, because buildLoadData casts
        // without checking.
        return true;
    }

    @Override
    public ModelLoader.ModelLoadData buildLoadData(@NonNull Object obj, int width, int height, @NonNull LoadOptions options) {
        Integer resId = (Integer) obj;
        // model starts as the Integer id so the warning below can print it, and is replaced by the
        // Uri on success.
        Object model = resId;
        Resources resources = this.resources;
        try {
            model = Uri.parse("android.resource://" + resources.getResourcePackageName(resId) + "/" + resources.getResourceTypeName(resId) + "/" + resources.getResourceEntryName(resId));
        } catch (Resources.NotFoundException e) {
            // 5 is Log.WARN, so the warning is written only when that level is loggable for this
            // tag.
            if (Log.isLoggable("ResourceLoader", 5)) {
                Log.w("ResourceLoader", "Received invalid resource id: " + model, e);
            }
            model = null;
        }
        // An unknown id yields null load data. Otherwise the Uri loader builds it with the same
        // width, height and options.
        return model != null ? ((ModelLoader) this.uriLoader).buildLoadData(model, width, height, options) : null;
    }
}
