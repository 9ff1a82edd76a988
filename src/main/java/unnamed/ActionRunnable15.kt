/*
 * Runs one of several unrelated UI actions on a target object, chosen by kind; target is cast to
 * the type that kind expects, so the pair must be built to match or run throws ClassCastException.
 * Kinds 0 and 3 to 8 each have their own branch, and any other value, including 1 and 2, treats
 * target as a PopupWindow and dismisses it.
 */
package unnamed

import android.content.Intent
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import com.lanretix.android.cmail.wizards.onboarding.ui.DatabaseConfigurationActivity

class ActionRunnable15(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as EnrichedCallOverlay).updateCallerInfo()
            3 -> {
                val activity = target as DatabaseConfigurationActivity
                activity.setButtonsEnabled(true)
                activity.setErrorState(true)
            }
            4 -> {
                val page = target as MediaExchangePreviewPage
                val parentFragment = page.parentFragment
                val initialized = page.initialized
                (parentFragment as MediaExchangePreviewFragment).showCorruptedInfo(page.conversationId, initialized)
                // initialized holds the file-check error flag (DeferredActionRunnable2): every page
                // loads its content, which shows the placeholder itself for a broken file.
                page.loadContent()
                if (page.initialized) {
                    page.onPageReady()
                }
            }
            // Clears the replacing flag before notifying callbacks, so any callback that checks it
            // already sees the replacement as finished.
            5 -> {
                val contactManager = target as NabContactManager
                contactManager.replacing = false
                for (callback in contactManager.callbacks) {
                    callback.onContactsReplaced()
                }
            }
            // Clears the delay flag first, then recomputes the provisioning state and processes it
            // right away with true.
            6 -> {
                val provisioningManager = target as ProvisioningManagerImpl
                provisioningManager.isProcessDelayed = false
                val provState = provisioningManager.calculateState()
                provisioningManager.processNewState(provState, true)
            }
            7 -> {
                val sketchFragment = target as SharedSketchFragment
                val intentCreator = TypingNotificationHelper.getSharedInstance()
                val activity: FragmentActivity? = sketchFragment.activity
                // Builds a camera recorder intent with the photo-edit extra set to false and
                // starts it with request code 30, so the result comes back to the fragment under
                // that code.
                val intent: Intent = IntentCreator.createCameraRecorderIntent(activity!!, 0)
                intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CAMERA_PHOTO_EDIT", false)
                sketchFragment.startActivityForResult(intent, 30)
            }
            8 -> (target as SingleRevokeEntriesFragment).finishIfAttached()
            else -> (target as PopupWindow).dismiss()
        }
    }
}
