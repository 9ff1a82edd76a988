/*
 * Reacts to panel changes in a SketchFragment. Showing a panel drops the controller's image path,
 * hides the toolbox for the color picker and sets the background color from the panel id. Hiding
 * the background image panel opens a dialog for choosing a new background.
 */
package unnamed

import android.hardware.Camera
import android.os.Bundle
import android.view.View
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.media.camera.CameraUtils

class SketchDialogListener(private val owner: SketchFragment) : PanelStateListener {
    override fun onPanelShown(panelId: Int) {
        owner.controller.imagePath = null
        owner.toolboxManager.setToolboxVisibility(View.GONE, owner.binding.colorPickerView)
        owner.setBackgroundColor(panelId)
    }

    override fun onPanelHidden(panelId: Int) {
        // Hiding any other panel does nothing.
        if (panelId == owner.backgroundImageRes) {
            val options = ArrayList<ChatOption>()
            val chatbotOption = OverlaySheetBuilder("com.lanretix.android.cmail.CHOOSE_FROM_GALLERY")
            chatbotOption.title = R.string.sketch_view_select_background_dialog_choose_from_galley.toString()
            options.add(chatbotOption.build())

            val args = WMCDialog("com.lanretix.android.cmail.SKETCH_SELECT_BACKGROUND", true, true, false,
                R.string.sketch_view_select_background_dialog_title.toString(), "", false, ArrayList(),
                options, TypedBundle(Bundle()), TypedBundle(Bundle()), null, null)

            // The take-a-photo option is added only when the device reports at least one camera
            // and no call is in progress. The gallery option is always present.
            if (Camera.getNumberOfCameras() > 0) {
                val shortAnimTime = CameraUtils.shortAnimTime
                if (!CallActionHelper.hasAnyCall()) {
                    val takePhotoChatbotOption = OverlaySheetBuilder("com.lanretix.android.cmail.TAKE_A_PHOTO")
                    takePhotoChatbotOption.title = R.string.sketch_view_select_background_dialog_take_a_photo.toString()
                    args.addOption(takePhotoChatbotOption)
                }
            }

            WmcDialogHelper.showDialog(owner, args)
        }
    }
}
