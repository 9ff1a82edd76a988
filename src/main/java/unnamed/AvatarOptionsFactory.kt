package unnamed

import android.content.Context
import android.content.pm.PackageManager
import com.lanretix.android.cmail.R

/**
 * The ways offered to set a profile photo, in the order shown.
 */
object AvatarOptionsFactory {

    /**
     * Taking a photo needs a camera, and going back to the default photo needs a photo to drop.
     */
    @JvmStatic
    fun create(context: Context?, hasPhoto: Boolean): ArrayList<AvatarOption> {
        val options = ArrayList<AvatarOption>()
        if (context != null && context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            options.add(AvatarOption("com.lanretix.android.cmail.TAKE_A_PHOTO", R.string.myprofile_photo_take_photo))
        }
        options.add(AvatarOption("com.lanretix.android.cmail.SELECT_IMAGE", R.string.myprofile_photo_select_image))
        if (hasPhoto) {
            options.add(AvatarOption("com.lanretix.android.cmail.PHOTO_DEFAULT", R.string.myprofile_photo_default))
        }
        return options
    }
}
