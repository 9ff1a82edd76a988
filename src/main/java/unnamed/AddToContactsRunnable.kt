package unnamed

import android.graphics.Bitmap

/**
 * Background part of adding a chatbot to the contacts once its icon is loaded: the contact is
 * offered with the icon, then the setting stops showing its loading state.
 */
class AddToContactsRunnable(
    val callback: ChatbotContactsSettingCallback,
    val bitmap: Bitmap,
    val context: ResultForwardingFragment,
    val chatbot: Chatbot
) : Runnable {
    override fun run() {
        ChatbotSettingsHelper.updateAddToContactsSetting(context, chatbot, bitmap)
        callback.settingsHolder.isLoading = false
    }
}
