package unnamed

import com.lanretix.android.cmail.provisioning.ui.ProvisioningLoginACSActivity

/**
 * Shows the soft keyboard on a screen's main input once run. The kind tells the owner's type:
 * 5 is the ACS login screen's number field, any other kind the chat composer's recipient field.
 */
class ShowKeyboardRunnable @JvmOverloads constructor(private val owner: Any, private val kind: Int = 0) : Runnable {
    override fun run() {
        when (kind) {
            5 -> {
                val activity = owner as ProvisioningLoginACSActivity
                SoftKeyboardUtils.showKeyboard(activity.binding.inputEditText)
            }
            else -> {
                val fragment = owner as BaseChatComposerFragment
                SoftKeyboardUtils.showKeyboard(fragment.recipientInput.inputField)
            }
        }
    }
}
