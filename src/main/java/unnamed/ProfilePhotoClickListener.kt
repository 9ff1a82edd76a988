/*
 * Builds and shows the profile-photo chooser dialog when the owner fragment's photo view is
 * clicked. Each click creates a fresh WMCDialog request with empty action and item lists and two
 * empty bundles. It then appends up to three options in this order: take a photo, select an image,
 * and restore the default. The take-photo option is added only when the device reports at least
 * one camera. The default option is added only when the owner already has a photo. The request is
 * shown through WmcDialogHelper with the owner fragment.
 */
package unnamed

import android.hardware.Camera
import android.os.Bundle
import android.view.View
import com.lanretix.android.cmail.R
import java.util.ArrayList

 class ProfilePhotoClickListener(val owner: ContactEditorFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        val parms = TypedBundle(Bundle())
        val okButtonParms = TypedBundle(Bundle())
        val actions: MutableList<WmcDialogAction> = ArrayList()
        val items: MutableList<ChatOption> = ArrayList()
        val request = WMCDialog(
            "com.lanretix.android.cmail.CONTACT_EDIT_SELECT_PROFILE_PHOTO",
            true,
            true,
            false,
            R.string.myprofile_photo.toString(),
            "",
            false,
            actions,
            items,
            parms,
            okButtonParms,
            null,
            null
        )

        // Take a photo
        if (Camera.getNumberOfCameras() > 0) {
            // During any call the take-photo option is still listed, but it is marked disabled.
            val enabled = !CallActionHelper.hasAnyCall()
            val takeAPhoto = OverlaySheetBuilder("com.lanretix.android.cmail.TAKE_A_PHOTO")
            takeAPhoto.title = R.string.myprofile_photo_take_photo.toString()
            takeAPhoto.enabled = enabled
            request.addOption(takeAPhoto)
        }

        // Select an image
        OverlaySheetBuilder("com.lanretix.android.cmail.SELECT_IMAGE").apply {
            title = R.string.myprofile_photo_select_image.toString()
            // Select-image is the one option added unconditionally, so the dialog always has at
            // least one entry.
            request.addOption(this)
        }

        if (owner.photo != null) {
            OverlaySheetBuilder("com.lanretix.android.cmail.PHOTO_DEFAULT").apply {
                title = R.string.myprofile_photo_default.toString()
                request.addOption(this)
            }
        }

        WmcDialogHelper.showDialog(owner, request)
    }
}
