package unnamed;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.RemoteException;

import androidx.annotation.NonNull;

/**
 * Factory for {@link BitmapDescriptor} instances.
 */
public final class BitmapDescriptorFactory {
    /**
     * Must be set before any factory method is called, or the null check throws.
     */
    public static RemoteBitmapFactory sDescriptorFactory;

    /**
     * Creates a {@link BitmapDescriptor} from a {@link Bitmap} image.
     *
     * @param image a valid {@link Bitmap} object whose contents are loaded into the returned
     * {@link BitmapDescriptor}.
     */
    @NonNull
    public static BitmapDescriptor fromBitmap(@NonNull final Bitmap image) {
        RequireNonNull.checkNotNull(image, "image must not be null");
        try {
            RemoteBitmapFactory descriptorFactory = sDescriptorFactory;
            RequireNonNull.checkNotNull(descriptorFactory, "IBitmapDescriptorFactory is not initialized");
            // A RemoteException from the remote factory is rethrown unchecked, so callers need not
            // declare it.
            return new BitmapDescriptor(descriptorFactory.createFromBitmap(image));
        } catch (final RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    /**
     * Creates a {@link BitmapDescriptor} from a resource ID.
     *
     * @param resourceId A valid resource ID.
     */
    @NonNull
    public static BitmapDescriptor fromResource(final int resourceId) {
        try {
            RemoteBitmapFactory descriptorFactory = sDescriptorFactory;
            RequireNonNull.checkNotNull(descriptorFactory, "IBitmapDescriptorFactory is not initialized");
            return new BitmapDescriptor(descriptorFactory.createFromResource(resourceId));
        } catch (final RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    /**
     * 判断当前线程是否为主线程
     *
     * @return True if this method occurred on the UI thread.
     */
    public static boolean isMainThread() {
        // A thread without a Looper returns null here and so reports false.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
