/*
 * Keeps a context and the fixed disk cache name image_manager_disk_cache for the listener it
 * implements.
 */
package unnamed;

import android.content.Context;

public final class ImageDiskCacheFactory implements ListenerWrapper.Listener {
    public final Context context;
    public final String cacheName;

    public ImageDiskCacheFactory(Context context) {
        this.context = context;
        this.cacheName = "image_manager_disk_cache";
    }
}
