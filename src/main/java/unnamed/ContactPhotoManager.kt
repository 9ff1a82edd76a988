/*
 * Resolves contact avatar bitmaps. getPhoto and getThumbnail first try to answer at once from the
 * missing-id sets and caches inherited from BaseContactPhotoManager. On a miss they return null
 * and start an asynchronous load. If photoPaths already holds a stored path for the contact, a
 * decode task is queued on a shared strand. Otherwise the contact picture is fetched through the
 * nab API with a callback object. A request that matches a task already queued adds its callback
 * as an extra listener on that task instead of queuing a duplicate. One instance is kept in the
 * companion, and invalidateInstance releases it.
 */
package unnamed

import androidx.collection.LongSparseArray
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.sdk.filestore.FileStorePath

/**
 * NabContactPhotoManager
 */
class ContactPhotoManager : BaseContactPhotoManager() {
    /**
     * Maps a contact id to its stored picture path. A hit lets getPhoto and getThumbnail decode
     * the file directly instead of fetching it. invalidateInstance clears it.
     */
    @JvmField
    val photoPaths =
        LongSparseArray<FileStorePath>()

    /**
     * Has three outcomes. A CachedPhoto with a null bitmap means invalid input or a known missing
     * photo. A CachedPhoto from a cache is returned directly. Null means a load was started and
     * the result goes to the callback.
     */
    fun getPhoto(
        contactsId: Long, size: AvatarSize?, callback: ProgressCallback?
    ): CachedPhoto? {
        // The id must fit in an Int because fetchContactPicture receives contactsId.toInt(). For
        // example, 2147483648 would wrap to a negative id.
        if (contactsId < 0 || contactsId > Integer.MAX_VALUE) {
            UiLog.warn(TAG, "getPhoto", "Invalid contact ID. contactId=$contactsId")
            return CachedPhoto(null, false, false)
        }
        // A null size, or a zero width or height, gets an empty result and never starts a load.
        if (size == null || size.width == 0 || size.height == 0) {
            UiLog.warn(TAG, "getPhoto", "Invalid size. size=$size")
            return CachedPhoto(null, false, false)
        }
        if (thumbnailMissingIds.contains(contactsId)) {
            return CachedPhoto(null, false, false)
        }
        // When the profile photo is known to be missing, whatever profilePhotosCache holds is
        // returned, or an empty result if it holds nothing; no load is started.
        if (profilePhotoMissingIds.contains(contactsId)) {
            val result = profilePhotosCache[contactsId]
            return result ?: CachedPhoto(
                null, false, false
            )
        }
        val cached = thumbnailsCache[contactsId]
        if (cached != null) {
            if (cached.isFromCache) {
                return cached
            }
            // A cached bitmap that did not come from the cache flag path is reused only if it
            // covers the requested size; a smaller one falls through to a reload.
            if (BaseContactPhotoManager.isLargeEnough(cached.bitmap, size)) {
                return cached
            }
        }
        val contentPath = photoPaths[contactsId]
        if (contentPath != null) {
            runPhotoTask(contactsId, size, contentPath, callback)
        } else {
            COMLibApp.comLibInstance().apis().nab()
                .fetchContactPicture(PhotoFetchCallback(this, contactsId, size, callback), contactsId.toInt())
        }
        return null
    }

    /**
     * Unlike getPhoto, this has no size check and reads profilePhotosCache rather than
     * thumbnailsCache. A null return means a load was started.
     */
    fun getThumbnail(contactsId: Long, callback: ProgressCallback?): CachedPhoto? {
        if (contactsId < 0 || contactsId > Integer.MAX_VALUE) {
            UiLog.warn(TAG, "getThumbnail", "Invalid contact ID. contactId=$contactsId")
            return CachedPhoto(null, false, false)
        }
        if (thumbnailMissingIds.contains(contactsId)) {
            return CachedPhoto(null, false, false)
        }
        val cached = profilePhotosCache[contactsId]
        if (cached != null) {
            return cached
        }
        val contentPath = photoPaths[contactsId]
        if (contentPath != null) {
            runThumbnailTask(contactsId, contentPath, callback as CallbackAdapter2?)
        } else {
            COMLibApp.comLibInstance().apis().nab()
                .fetchContactPicture(ThumbnailFetchCallback(this, contactsId, callback as CallbackAdapter2?), contactsId.toInt())
        }
        return null
    }

    fun runPhotoTask(
        contactsId: Long, size: AvatarSize?, contentPath: FileStorePath, callback: ProgressCallback?
    ) {
        val requestData =
            ContactPhotoTask.RequestData(contactsId, size, contentPath)
        val requestCallback = ChatIdNotifier(contactsId, callback)
        val runnable = ContactPhotoRunnable(
            this, ListUtils2.listOf(requestData), requestCallback
        )
        ExecutorProvider.executor()
        val matcher = FieldEqualsPredicate(runnable)
        // Looks across all executors for a queued task built from an equal runnable, so two
        // requests for the same contact share one decode.
        val task: WmcTask? = BackgroundThreadExecutor.findTaskInAll(matcher)
        if (task != null) {
            UiLog.debug(
                TAG,
                "runPhotoTask",
                "Task already exists. Reusing the existing request"
            )
            // Assumes the matched task carries a ContactPhotoTask; the new callback joins its
            // listeners and receives the same result.
            val taskRunnable = task.runnable as ContactPhotoTask
            taskRunnable.listeners.add(requestCallback)
        } else {
            val builder = WmcTask.TaskBuilder("NABContactPhotoTask")
            builder.runnable = runnable
            // Uses the same strand name as runThumbnailTask, so photo and thumbnail tasks go to
            // one strand.
            builder.setStrand(Strand.StrandFactory.getOrCreate("ContactPhotoManager.photo"))
            builder.priority = 6
            SettingAction.submitTask(builder)
        }
    }

    fun runThumbnailTask(
        contactId: Long, contentPath: FileStorePath, callback: CallbackAdapter2?
    ) {
        val requestData =
            ContactThumbnailTask.RequestData(
                contactId, contentPath
            )
        val requestCallback = ChatIdNotifier(contactId, callback)
        val runnable = BitmapDecodeTask(this, ListUtils2.listOf(requestData), requestCallback)
        ExecutorProvider.executor()
        val matcher = FieldEqualsPredicate(runnable)
        val task: WmcTask? = BackgroundThreadExecutor.findTaskInAll(matcher)
        if (task != null) {
            UiLog.debug(
                TAG,
                "runThumbnailTask",
                "Task already exists. Reusing the existing request"
            )
            // Assumes the matched task carries a ContactThumbnailTask, whose listener list gains
            // this request's callback.
            val taskRunnable = task.runnable as ContactThumbnailTask
            taskRunnable.listeners.add(requestCallback)
        } else {
            val builder =
                WmcTask.TaskBuilder("NABContactThumbnailsTask")
            builder.runnable = runnable
            builder.setStrand(Strand.StrandFactory.getOrCreate("ContactPhotoManager.photo"))
            builder.priority = 6
            SettingAction.submitTask(builder)
        }
    }

    companion object {
        private const val TAG = "NABContactPhotoManager"

        /**
         * Volatile, so the unsynchronized fast path in getInstance reads a fully built manager.
         */
        @JvmField
        @Volatile
        var instance: ContactPhotoManager? = null

        /**
         * Returns the NabContactPhotoManager instance.
         *
         * @return NabContactPhotoManager instance
         */
        @JvmStatic
        fun getInstance(): ContactPhotoManager {
            val current = instance
            if (current != null) {
                return current
            }
            synchronized(ContactPhotoManager::class.java) {
                // Checks again under the lock, so two threads racing past the first check still
                // create only one manager.
                return instance ?: ContactPhotoManager().also { instance = it }
            }
        }

        @JvmStatic
        fun invalidateInstance() {
            UiLog.trace(TAG, "invalidateInstance", "")
            // Releases the manager and empties photoPaths before dropping the reference, so a
            // later getInstance builds a new manager with empty paths.
            synchronized(ContactPhotoManager::class.java) {
                if (instance != null) {
                    instance!!.release()
                    instance!!.photoPaths.clear()
                    instance = null
                }
            }
        }
    }
}
