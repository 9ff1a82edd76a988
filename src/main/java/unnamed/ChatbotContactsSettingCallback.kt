/*
 * Reacts to the result of loading a chatbot's image for the add-to-contacts setting. A null bitmap
 * or a failure updates the setting with no image and clears the holder's loading flag. A real
 * bitmap is handed to a priority-6 task that runs AddToContactsRunnable.
 */
package unnamed

import android.graphics.Bitmap

import androidx.annotation.Nullable

class ChatbotContactsSettingCallback(
        val settingsHolder: ChatbotDetailsSettingsHolder,
        private val context: ResultForwardingFragment) : BitmapLoadListener {
    override fun onBitmapLoaded(@Nullable bitmap: Bitmap?) {
        when (bitmap) {
            null -> ChatbotSettingsHelper.updateAddToContactsSetting(context, settingsHolder.chatbot, null)
            else -> {
                SettingAction.submitTask(
                    WmcTask.TaskBuilder(
                        "ChatbotDetailsSettingsBuilder.getAddToContactsListSetting"
                    )
                        .setRunnable(AddToContactsRunnable(this, bitmap, context, settingsHolder.chatbot))
                        .setPriority(6)
                )
                // Returns before isLoading is cleared, so this method leaves the flag set while
                // the submitted task is pending.
                return
            }
        }
        settingsHolder.isLoading = false
    }

    override fun onBitmapFailed() {
        ChatbotSettingsHelper.updateAddToContactsSetting(context, settingsHolder.chatbot, null)
        settingsHolder.isLoading = false
    }
}
