/*
 * Handles a click for the fragment chosen by type and casts owner to match; type 0 and types 3 and
 * up finish the host activity, and type 1 deletes the camera photo.
 */
package unnamed

import android.view.View
import com.lanretix.android.cmail.media.camera.CameraVideoFragment

class ViewClickListener2(val owner: ResultForwardingFragment, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) { when (type) {
        0 -> {
            owner as BackupPasscodeFragment

            owner.activity?.finish()
        }
        1 -> {
            owner as CameraVideoFragment

            owner.deletePhoto()
        }
        2 -> {
            owner as GalleryFragment

            // The sheet is collapsed only when present; the scroll to top happens either way.
            val bottomSheet = owner.bottomSheet
            if (bottomSheet != null) {
                (bottomSheet as BottomSheetController).collapse(true)
            }
            owner.scrollToTop()
        }
        else -> {
            owner as MediaExchangePreviewFragment
            owner.activity!!.finish()
        }

    } } }
