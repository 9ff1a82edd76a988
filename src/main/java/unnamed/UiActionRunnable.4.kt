package unnamed

import android.widget.ImageView
import com.google.android.material.snackbar.Snackbar
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.media.camera.CameraBase
import com.lanretix.android.cmail.media.camera.CameraPreview
import com.lanretix.android.cmail.store.ui.stickersstore.StoreTabNavFragment
import com.dortatra.wcl.api.backup.BackupConfig

/**
 * Class UiActionRunnable
 *
 *
 * Runs one of several UI actions, chosen by the runnable type, on the runnable data
 */
class UiActionRunnable(runnableData: Any?, runnableType: Int) : Runnable {
    // Runnable data
    val runnableData: Any?

    // Runnable type
    val runnableType: Int
    override fun run() {
        // runnableData must be of the type expected by the case; a mismatch throws
        // ClassCastException when run.
        when (runnableType) {
            0 -> {
                // Update recorder views
                (runnableData as AudioRecorderFragment).updateViews()
            }
            // Type 1 starts a backup dry run with BackupDryRunListener(0) on the given
            // BackupConfig.
            1 -> BackupManager.getBackupApi().backupDryRun(
                BackupDryRunListener(0),
                runnableData as BackupConfig
            )
            // Needs a fragment still attached to an activity; activity!! throws otherwise.
            2 -> {
                // Get fragment
                val fragment = runnableData as BaseChatFragment?

                // Log information
                UiLog.warn(
                    fragment!!.logTag,
                    "showChangeBackgroundError",
                    "Error loading background image"
                )

                // Show snack bar with warning that the background image
                // could not be loaded
                Snackbar.make(
                    fragment.activity!!.findViewById(android.R.id.content),
                    R.string.chat_background_not_loaded,
                    Snackbar.LENGTH_SHORT
                ).show()
            }
            3 -> {
                // Get fragment
                val fragment = runnableData as BaseFragment?

                // Update context menu
                fragment!!.updateContextMenu()
            }
            4 -> {
                // Get camera preview context
                val cameraPreview = runnableData as CameraPreview

                // Use the front camera when requested or when it is the current facing
                cameraPreview.openFrontCamera = cameraPreview.openFrontCamera ||
                    cameraPreview.cameraState === CameraBase.CameraFacing.CAMERA_FRONT

                // Availability becomes 1 only when the requested facing exists; with no camera at
                // all it is 0.
                val context = cameraPreview.getContext()

                // Get the preview's camera
                val camera = cameraPreview.camera

                // Verify if a camera is available for the requested facing
                val cameraAvailable =
                    if (camera.hasFrontCamera(context) || !camera.isBackCameraUnavailable(cameraPreview.getContext())) {
                        if (cameraPreview.openFrontCamera) {
                            // Verify if a front camera is available
                            if (camera.hasFrontCamera(cameraPreview.getContext())) 1 else 0
                        } else {
                            // Verify if a back camera is available
                            if (!camera.isBackCameraUnavailable(cameraPreview.getContext())) 1 else 0
                        }
                    } else {
                        // Neither front nor back camera is available.
                        0
                    }

                // Open camera
                camera.openCamera(cameraPreview)

                // Availability is set after openCamera is called, so openCamera runs even when the
                // value is 0.
                camera.setCameraAvailable(cameraAvailable)
            }
            // Requires the fragment's view to exist; view!! throws once it is destroyed.
            5 -> {
                // Get contact edit fragment
                val editFragment = runnableData as ContactEditorFragment?

                // Get photo image view
                val photoImageView =
                    editFragment!!.view!!.findViewById<ImageView>(R.id.iv_photo)

                // Verify if photo bitmap is valid
                if (editFragment.photo != null) {
                    // Set an updated photo bitmap
                    photoImageView.setImageBitmap(
                        BitmapUtils.createCircleBitmap(
                            editFragment.photo, editFragment.photo.width, editFragment.photo.height
                        )
                    )
                } else {
                    // Set default avatar photo bitmap
                    photoImageView.setImageResource(
                        AttributeManager.getResourceId(R.attr.avatarDefaultPlaceholder)
                    )
                }
            }
            // Type 6 populates the SIM card list of the given SettingManageSimCardsFragment.
            6 -> {
                // Get manage sim cards fragment
                val manageSimFragment = runnableData as SettingManageSimCardsFragment?

                // Populate SIM cards
                manageSimFragment!!.populateSimCards()
            }
            else ->                 // Get store tab navigation manager
                with(runnableData as StoreTabNavFragment) {
                    // Update tab navigation fragment views
                    onHostCreated()

                    // Update views as per availability
                    updateAvailabilityUi()
                }
        }
    }

    init {
        // Set runnable data and type
        this.runnableData = runnableData
        this.runnableType = runnableType
    }
}
