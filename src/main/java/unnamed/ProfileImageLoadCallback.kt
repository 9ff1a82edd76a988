/*
 * Handles the avatar load result for the profile image preview. A placeholder shows an icon and
 * disables save and share. A real image enables them, clears avatarPending, and attaches a
 * zoomable PhotoViewAttacher with a tap listener. When imageFileId is empty, the drawable is
 * turned into a bitmap and saved by a background task. imageSaveLatch is counted down here only
 * when that bitmap fails or the image already has a file id.
 */
package unnamed

import android.text.TextUtils
import com.lanretix.android.cmail.R
import uk.co.senab.photoview.PhotoViewAttacher

class ProfileImageLoadCallback(private val fragment: ProfileImagePreviewFragment) : AvatarCallback {
    override fun onResult(drawable: OverlayDrawable, isPlaceholder: Boolean) {
        // The placeholder path returns without touching avatarPending or imageSaveLatch.
        if (isPlaceholder) {
            UiLog.debug(fragment.logTag, "loadProfileImage.setCallback", "Image is placeholder!")
            fragment.imageView.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewMediaPreviewImageIcon))
            fragment.toolbar.setMenuItemEnabled(R.id.action_save, false)
            fragment.toolbar.setMenuItemEnabled(R.id.action_share, false)
            return
        }
        fragment.toolbar.setMenuItemEnabled(R.id.action_save, true)
        fragment.toolbar.setMenuItemEnabled(R.id.action_share, true)
        fragment.avatarPending = false
        fragment.imageView.setImageDrawable(drawable)
        // Each real result creates a new attacher, replacing the fragment's previous reference.
        fragment.photoAttacher = PhotoViewAttacher(fragment.imageView)
        fragment.photoAttacher!!.setMaximumScale(
            2.0f
        )
        fragment.photoAttacher!!.setOnViewTapListener(ProfileImageTapListener(fragment))
        fragment.photoAttacher!!.update()

        if (TextUtils.isEmpty(fragment.imageFileId)) {
            // Both sides use imageSize, so the requested size is square.
            val bitmap = BitmapUtils.getBitmapFromDrawable(drawable, AvatarSize(fragment.imageSize, fragment.imageSize))
            if (bitmap == null) {
                fragment.imageSaveLatch.countDown()
                UiLog.error(fragment.logTag, "saveTemporarilyImage", "Invalid bitmap!")
                return
            }

            val taskBuilder = WmcTask.TaskBuilder(fragment.logTag + ".saveTemporarilyImage")
                .setPriority(6)
                .setRunnable(TaskRunnable7(2, fragment, bitmap))
            SettingAction.submitTask(taskBuilder)
        } else {
            fragment.imageSaveLatch.countDown()
            UiLog.debug(fragment.logTag, "saveTemporarilyImage", "Image already saved!")
        }
    }
}
