/*
 * Routes a view click to one of several fragment actions picked by an integer code given at
 * construction. Each branch casts the owner to a specific fragment type, so the code and the
 * owner's class must agree or the cast throws ClassCastException.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.lanretix.android.cmail.faq.FaqFragment
import com.lanretix.android.cmail.media.camera.CameraVideoFragment

class ActionClickListener13(owner: ResultForwardingFragment, action: Int) :
    View.OnClickListener {
    val action: Int
    val owner: ResultForwardingFragment

    init {
        this.owner = owner
        this.action = action
    }

    public override fun onClick(v: View?) {
        when (action) {
            0 -> (owner as BackupPasscodeConfigurationFragment).activity?.finish()
            1 -> (owner as CameraVideoFragment).onDoneClicked()
            2 -> (owner as FaqFragment).openFaqList()
            else -> (owner as SettingsListFragment).leaveSettings()
        }
    }

    private fun CameraVideoFragment.onDoneClicked() {
        val activityResult = Intent()
            .apply {
                putExtra("com.lanretix.android.cmail.intent.extra.CAMERA_VIDEO",
                    Uri.fromFile((FileLocatorHolder.getInstance() as FileManagerImpl).getFile(photoId)))

                chatUri?.let { putExtra("com.lanretix.android.cmail.intent.extra.OPEN_CHAT_URI", it) }
            }
        // The result intent is set before finishing so the calling activity receives the video
        // file URI and, when present, the chat URI; activity!! throws if the fragment is detached.
        activity!!.setResult(Activity.RESULT_OK, activityResult)
        activity!!.finish()
    }

    private fun FaqFragment.openFaqList() {
        tracker.openUrl(requireContext(), "https://support.example/faq/android/")
    }
}
