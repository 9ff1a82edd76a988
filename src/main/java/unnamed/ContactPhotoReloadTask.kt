/*
 * Records a contact's photo path in the shared ContactPhotoManager and decides whether the
 * contact's images need regenerating. If the contact is neither flagged as missing a thumbnail nor
 * holding a cached profile photo, listeners are only notified. Otherwise a thumbnail decode is
 * queued, and if a thumbnail is already cached, a full photo load follows. Both jobs run on the
 * same named strand with priority 1.
 */
package unnamed

import android.text.TextUtils
import com.dortatra.wcl.sdk.filestore.FileStorePath

internal class ContactPhotoReloadTask(
    val contactId: Int,
    val photoPath: FileStorePath?
) : Runnable {
    override fun run() {
        val manager = ContactPhotoManager.getInstance()

        val lId = contactId.toLong()

        // A null or empty path ends the run without touching any of the manager's maps.
        if (photoPath == null || TextUtils.isEmpty(photoPath.path)) {
            return
        }

        manager.photoPaths.put(lId, photoPath)

        // Decoding continues only for ids marked as missing a thumbnail or already holding a
        // cached profile photo.
        if (
            lId !in manager.thumbnailMissingIds
            && manager.profilePhotosCache[lId] == null
        ) {
            manager.notifyListeners(lId)
            return
        }

        val photoPath = manager.photoPaths[lId]

        if (photoPath == null) {
            UiLog.error(
                "NABContactPhotoManager",
                "reloadPhoto",
                "Unexpected state: Photo path does not exist in cache. Discarding request"
            )
            return
        }

        val thumbnailsTask = BitmapDecodeTask(
            manager,
            arrayListOf(ContactThumbnailTask.RequestData(lId, photoPath)),
            null
        )

        val strand = Strand.StrandFactory.getOrCreate("ContactPhotoManager.photo")

        val thumbnailTaskBuilder = WmcTask.TaskBuilder("NABContactThumbnailsTask")
        thumbnailTaskBuilder.runnable = thumbnailsTask
        thumbnailTaskBuilder.setStrand(strand)
        thumbnailTaskBuilder.priority = 1
        ExecutorProvider.execute(WmcTask(thumbnailTaskBuilder))

        // The full photo is sized from the cached thumbnail's bitmap width, so without a cached
        // thumbnail no photo task is submitted.
        val cached = manager.thumbnailsCache[lId] ?: return

        val photoTask = ContactPhotoRunnable(
            manager,
            arrayListOf(
                ContactPhotoTask.RequestData(
                    lId,
                    AvatarSize(cached.bitmap.width),
                    photoPath
                )
            ),
            null
        )

        val photoTaskBuilder = WmcTask.TaskBuilder("NABContactPhotoTask")
        photoTaskBuilder.runnable = photoTask
        photoTaskBuilder.setStrand(strand)
        photoTaskBuilder.priority = 1
        photoTaskBuilder.duplicatedPolicy = 2
        SettingAction.submitTask(photoTaskBuilder)
    }
}
