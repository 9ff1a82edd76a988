/*
 * Keeps two size-bounded in-memory caches of contact photos keyed by a long id, plus sets of ids
 * known to have no photo, and tells progress listeners whenever an id's entry changes.
 * putThumbnail and putProfilePhoto square the bitmap, then either record a miss or store the
 * photo, and finish with notifyListeners. notifyListeners reaches the listeners tied to that id
 * through registerRequest and every listener in the shared set. The manager registers for
 * low-memory callbacks when constructed and empties both caches there, while release undoes that
 * registration and clears all state.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import com.lanretix.android.cmail.WmcApplication;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseContactPhotoManager implements LowMemoryAware {

    public final BitmapLruCache profilePhotosCache;
    public final BitmapLruCache thumbnailsCache;

    public final HashSet<Long> thumbnailMissingIds = new HashSet<>();
    public final HashSet<Long> profilePhotoMissingIds =  new HashSet<>();

    public final Set<ProgressListener> listeners;
    public final ConcurrentHashMap<ProgressListener, List<Long>> pendingListenerRequests;

    public BaseContactPhotoManager() {
        // Both budgets are fractions of this product: a memory class of 64 gives 67108864, so
        // profilePhotosCache gets 6710886 and thumbnailsCache 3355443, measured in the byte sizes
        // BitmapLruCache.sizeOf reports.
        int maxMemory = (1024 * 1024 * AppUtils.getMemoryClass());

        int thumbnailsCacheSize = maxMemory / 10;
        int profilePhotosCacheSize = maxMemory / 20;

        UiLog.info("BaseContactPhotoManager", "BaseContactPhotoManager", "Initializing photo caches. " +
                "thumbnailsCacheSize=" + thumbnailsCacheSize + "; profilePhotosCacheSize=" +
                profilePhotosCacheSize);
        // Use 1/10th of the available memory for this memory cache.
        profilePhotosCache = new BitmapLruCache(thumbnailsCacheSize);

        // Use 1/20th of the available memory for this memory cache.
        thumbnailsCache = new BitmapLruCache(profilePhotosCacheSize);

        listeners = ListUtils2.newSet();
        pendingListenerRequests = new ConcurrentHashMap<>();
        // The application keeps this reference until release removes it, so onLowMemory keeps
        // firing for this manager until then.
        WmcApplication.instance.addLowMemoryListener(this);
    }

    /**
     * Release all resources this manager has created.
     */
    public final void release() {
        // Unregistering first means a low-memory callback cannot reach a manager whose state is
        // being cleared.
        CopyOnWriteArrayList<?> lowMemoryListeners = WmcApplication.instance.getLowMemoryListeners();
        if (lowMemoryListeners.contains(this)) {
            lowMemoryListeners.remove(this);
        }
        profilePhotosCache.evictAll();
        thumbnailsCache.evictAll();
        thumbnailMissingIds.clear();
        profilePhotoMissingIds.clear();
        listeners.clear();
        pendingListenerRequests.clear();
    }

    /**
     * Allows photos up to 20% smaller than the avatar: for a 100x100 avatar, a photo of 80x80 or
     * larger passes and 79x100 fails.
     */
    public static boolean isLargeEnough(Bitmap photo, AvatarSize avatarSize) {
        return photo.getHeight() >= 0.8f * avatarSize.height &&
                photo.getWidth() >= 0.8f * avatarSize.width;
    }

    /**
     * Ids are never removed from the pending lists, so a listener registered once for an id is
     * called on every later update of that id, and also once more if it is in listeners.
     */
    public final void notifyListeners(long id) {
        for (Map.Entry<ProgressListener, List<Long>> entry : pendingListenerRequests.entrySet()) {
            List<Long> ids = entry.getValue();
            if (ids.contains(id)) {
                entry.getKey().onProgressUpdate(id);
            }
        }
        for (ProgressListener listener : listeners) {
            listener.onProgressUpdate(id);
        }
    }

    /**
     * Lists are CopyOnWriteArrayList so notifyListeners can iterate them while new ids are
     * appended; registering the same id twice still yields one callback per update because
     * notifyListeners only checks contains.
     */
    public final void registerRequest(long id, ProgressListener listener) {
        List<Long> ids = pendingListenerRequests.get(listener);
        if (ids != null) {
            ids.add(id);
        }
        else {
            CopyOnWriteArrayList<Long> list = new CopyOnWriteArrayList<>();
            list.add(id);
            pendingListenerRequests.put(listener, list);
        }
    }

    public final void putThumbnail(long id, CachedPhoto photo) {
        // A null photo marks the id as missing and drops any entry for it from profilePhotosCache,
        // which is the cache this method writes to.
        if (photo == null) {
            thumbnailMissingIds.add(id);
            profilePhotosCache.remove(id);
        } else {
            // Non-square bitmaps are cropped before caching, so cached entries are square.
            if (photo.bitmap.getWidth() != photo.bitmap.getHeight()) {
                photo.bitmap = BitmapUtils.cropToSquare(photo.bitmap);
            }
            thumbnailMissingIds.remove(id);
            profilePhotosCache.put(id, photo);
        }

        notifyListeners(id);
    }

    public final void putProfilePhoto(long id, CachedPhoto photo) {

        if (photo == null) {
            profilePhotoMissingIds.add(id);
            thumbnailsCache.remove(id);
        } else {

            //The list adapters handle a thumbnail photo well, but we need to resize profile photos
            if (photo.bitmap.getWidth() != photo.bitmap.getHeight()) {
                photo.bitmap = BitmapUtils.cropToSquare(photo.bitmap);
            }
            // Skips the write when the bitmap already cached under this id has identical pixels
            // per sameAs, leaving profilePhotoMissingIds unchanged in that case.
            CachedPhoto cachedPhoto = thumbnailsCache.get(id);
            if (cachedPhoto != null) {
                // Check if caching is still needed.
                if (!photo.bitmap.sameAs(cachedPhoto.bitmap)) {
                    profilePhotoMissingIds.remove(id);
                    thumbnailsCache.put(id, photo);
                }
            } else {
                profilePhotoMissingIds.remove(id);
                thumbnailsCache.put(id, photo);
            }

            // Cache is null if we're coming from compose or some other cases where we don't ask
            // for thumbnails first. In this case we create the thumbnail too, to use in list views
            if (profilePhotosCache.get(id) == null) {
                Bitmap thumb = photo.bitmap;
                if (((Number) ContactUtils2.thumbnailWidth.getValue()).intValue() < photo.bitmap.getWidth()) {
                    thumb = BitmapUtils.scaleBitmap(photo.bitmap,
                            ((Number) ContactUtils2.thumbnailWidth.getValue()).intValue(),
                            ((Number) ContactUtils2.thumbnailHeight.getValue()).intValue(), true);
                }
                CachedPhoto cache = new CachedPhoto(thumb, true, thumb != null);
                putThumbnail(id, cache);
            }
        }

        notifyListeners(id);
    }

    @Override
    public final void onLowMemory() {
        // For these caches size() is the sum of sizeOf values, so the logged total is in bytes.
        int thumbnailsSize = thumbnailsCache.size();
        int profilePhotosSize = profilePhotosCache.size();
        UiLog.info("BaseContactPhotoManager", "onLowMemory",
                "Cleaning contact photos cache: " + (thumbnailsSize + profilePhotosSize) +
                        " bytes will be released");
        thumbnailsCache.evictAll();
        profilePhotosCache.evictAll();
    }

    /**
     * Because sizeOf is overridden, maxSize limits the total bitmap bytes rather than the entry
     * count.
     */
    public static final class BitmapLruCache extends LruCache<Long, CachedPhoto> {

        /**
         * @param maxSize for caches that do not override {@link #sizeOf}, this is
         *                the maximum number of entries in the cache. For all other caches,
         *                this is the maximum sum of the sizes of the entries in this cache.
         */
        public BitmapLruCache(int maxSize) {
            super(maxSize);
        }

        @Override
        public final int sizeOf(Long key, CachedPhoto value) {
            return BitmapUtils.getBitmapByteSize(value.bitmap);
        }
    }


}
