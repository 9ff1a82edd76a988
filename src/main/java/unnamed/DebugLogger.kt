/*
 * One object serves several unrelated callback interfaces, each handled on its own with no shared
 * state: a new message raises a silent chat notification built from its description, failed
 * history deletes and every contact change are logged, a settings reset drops the stored
 * identity-sharing preference, and the feature toggle follows provisioning.
 */
package unnamed

import com.lanretix.android.cmail.notifications.ChatNotificationUtils
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.NABContact
import com.dortatra.wcl.NABDefinitions
import com.dortatra.wcl.api.ConversationAPI
import com.dortatra.wcl.api.HistoryAPI
import com.dortatra.wcl.api.NABAPI
import kotlin.jvm.internal.Intrinsics

class DebugLogger : ConversationAPI.MessageCallback, HistoryAPI.DeleteHistoryCallback, NABAPI.ContactChangedCallback, ChatbotSettingsListener, FeatureToggle {
   // Toggle of the log-out row ("setting_login"): there is an account to log out of once the
   // configuration came from provisioning.
   override fun isFeatureEnabled(): Boolean = RemoteConfig.instance.isProvisioned

   override fun onSettingsReset() {
      PreferencesManager.getInstance(false).remove("chatbot_share_my_identity")
   }

   override fun onContactChanged(error: NABDefinitions.NABError, contact: NABContact) {
      UiLog.debug("NABContactManagerImpl", "updateContact.updateContact", "error=$error | ${DebugStrings.nabContactToString(contact)}")
   }

   override fun onDeleteHistory(state: Boolean) {
      // Only a failed delete is reported; a successful one passes silently.
      if (!state) {
         UiLog.error("ChatbotsManagerImpl", "onChatbotDownloadFailed.deleteFiltered", "Unable to delete chatbot thread.")
      }
   }

   override fun onMessage(chatMessage: ChatMessage) {
      ChatNotificationUtils.showSilentChatNotification(chatMessage, HistoryEntryUtils.getMessageDescription(chatMessage))
   }

   companion object {
      @JvmStatic
      fun countChars(sequence: CharSequence?, sequenceName: String?, function: Function1<*, *>?, functionName: String?): Int {
         // Each check throws NullPointerException naming the given parameter when the value is
         // null, so the !! below cannot fail and the function argument is never invoked.
         Intrinsics.checkNotNullParameter(sequence, sequenceName)
         Intrinsics.checkNotNullParameter(function, functionName)
         return sequence!!.length
      }

      @JvmStatic
      fun logMessage(prefix: String, suffix: String?, tag: String?, method: String?) {
         // A null suffix is rendered as the text null by the string template.
         UiLog.debug(tag, method, "$prefix$suffix")
      }
   }
}
