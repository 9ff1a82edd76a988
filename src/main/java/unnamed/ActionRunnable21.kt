package unnamed

import android.view.View
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.devicemanagement.DeviceManagement
import com.lanretix.android.cmail.settings.SettingsManager
import com.dortatra.wcl.COMLibApp

/**
 * Runs one of several deferred actions on [target]; [action] selects which one.
 */
class ActionRunnable21(val target: Any?, val action: Int) : Runnable {
    /**
     * Each branch casts target to the type it expects, so a mismatched target and action throws
     * ClassCastException.
     */
    override fun run() {
        when (action) {
            0 -> FileOperationHelper.showOperationTerminatedToast((target as BaseChatFragment).activity)
            1 -> {
                (target as CallIngoingFragment).run {
                    // Only fires when the fragment has a view; the answer button must exist in
                    // that layout or the !! throws.
                    view?.let { it.findViewById<View>(R.id.iv_answer_call_voice)!!.performClick() }
                }
            }
            2 -> {
                (target as CapabilitiesManager2).run {
                    (ControlManager.getInstance() as ControlManagerImpl).addStateListener(this)
                    subscribeCOMLibEvents()
                    subscribeCapabilityEvents()
                    COMLibApp.comLibInstance().apis().capability().retrieveAllCapabilitiesList(this)
                }
            }
            3 -> {
                (target as ChatbotChatChipList).run {
                    adapter?.notifyDataSetChangedSafely()
                }
            }
            4 -> {
                (target as ControlManagerImpl).run {
                    (DeviceManagement.getInstance() as DeviceManagementImpl).unsubscribeDeviceManagementEvents(this)
                    setReconfigureState(7)
                }
            }
            5 -> {
                (target as ChatController2).run {
                    refreshInputFragment()
                    refreshCallActions()
                }
            }
            else -> {
                (target as SearchLanguagePresenter).run {
                    // Only real language items are serialized; other list entries are dropped
                    // before names are taken.
                    val languages = languages
                        .asSequence()
                        .filter(LanguageItem::isLanguageItem)
                        .map(LanguageItem::getName)
                        .toList()

                    val serializedLanguages = selectionTracker.serialize(languages)
                    // Mode 1 stores chatbot search languages; any other mode stores sticker search
                    // languages.
                    val prefLabel = if (mode == 1) {
                        "chatbots_search_languages"
                    } else {
                        "stickers_search_languages"
                    }

                    preferences.putString(prefLabel, serializedLanguages)

                    val serverSetting = if (mode == 1) {
                        (SettingsManager.getInstance() as AppSettingsManager).getFirstSetting("setting_chatbots_use_languages_on_search")
                    } else {
                        (SettingsManager.getInstance() as AppSettingsManager).getFirstSetting("setting_stickers_use_languages_on_search")
                    }

                    // The settings sync runs only when a matching server setting exists; otherwise
                    // the choice stays local in preferences.
                    if (serverSetting != null) {
                        (SettingsManager.getInstance() as AppSettingsManager).syncSettings(
                            NetworkSettingId(null, serverSetting.networkId)
                        )
                    }
                }
            }
        }
    }
}
