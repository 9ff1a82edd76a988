package unnamed

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.media.camera.CameraPhotoFragment
import com.lanretix.android.cmail.provisioning.ui.ProvisioningActivity

/**
 * Runs one of several UI jobs chosen by type; target must be the type that the job casts it to.
 */
class AvatarRunnable(@JvmField val target: Any, @JvmField val type: Int) : Runnable {

    override fun run() {
        when (type) {
            // A chatbot avatar built off the main thread is loaded here, on it.
            0 -> SingletonProvider.getInstance().getAvatar(target as AvatarBuilder)
            1 -> (target as CameraPhotoFragment).initCamera()
            3 -> (target as GroupMmsChatFragment).updateToolbar()
            5 -> Snackbar.make(
                (target as MyQrCodeFragment).requireView(),
                R.string.my_qr_code_error_saving,
                Snackbar.LENGTH_SHORT
            ).show()
            else -> with(target as ProvisioningActivity) {
                UiLog.debug("ProvisioningActivity", "onWrongOTPRequest", "User inserted the wrong OTP")
                ProvisioningUserInputNotifier.showWrongOtpError(this, this)
                setLayoutVisibility(View.INVISIBLE)
                setInputEnabled(true)
            }
        }
    }
}
