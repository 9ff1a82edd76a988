/*
 * Binds a per-conversation three-state choice about showing gallery files to a settings list item.
 * The current choice is read from a per-peer setting. The label for the default option names the
 * app-wide autoSaveMedia value. Picking an item writes or removes the peer setting and then tells
 * a listening fragment to refresh.
 */
package unnamed

import androidx.fragment.app.Fragment
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.peers.PeerSettingsManager
import com.lanretix.android.cmail.settings.SettingsManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ConversationId

// Options: 0 = use default, 1 = on, 2 = off
class GalleryFilesOption(val conversationId: ConversationId) : ListProperty.ListItemBinder<Int>() {
    /**
     * The description is the label of the option currently stored for this conversation.
     */
    override fun getDescriptionText(setting: BaseSetting): CharSequence {
        return formatLabel(defaultItem())
    }

    /**
     * With no stored key the result is 0. Otherwise the stored boolean gives 1 for true or 2 for
     * false, and autoSaveMedia is only the fallback handed to getBoolean.
     */
    override fun defaultItem(): Int {
        return if (!PeerSettingsManager.getInstance()
                        .hasSetting(conversationId, "setting_show_gallery_files")
        ) {
            0
        } else {
            val defaultSetting: Boolean = SettingsManager.getInstance().getSettingValue(AppSettingKey.autoSaveMedia)
            if (PeerSettingsManager.getInstance().getBoolean(conversationId, "setting_show_gallery_files", defaultSetting) == true) {
                1
            } else {
                2
            }
        }
    }

    override fun formatLabel(option: Int): CharSequence {
        val context = COMLibApp.getContext()
        // The default label reflects the global value, for example "on" text when autoSaveMedia is
        // true. It is passed to ChatUtils together with the option.
        val defaultSetting: Boolean = SettingsManager.getInstance().getSettingValue(AppSettingKey.autoSaveMedia)
        val defaultLabel = context.getString(
                if (defaultSetting) R.string.chatdetails_default_value_on else R.string.chatdetails_default_value_off)
        return ChatUtils.getSettingStateLabel(context, option, defaultLabel)
    }

    override fun bindToFragment(fragment: Fragment, item: Any) {
        when (item) {
            1 -> PeerSettingsManager.getInstance().putBoolean(conversationId, "setting_show_gallery_files", true)
            2 -> PeerSettingsManager.getInstance().putBoolean(conversationId, "setting_show_gallery_files", false)
            // Choosing 0 removes the key, so defaultItem reads 0 again. Other item values store
            // nothing, but the listener is still notified.
            0 -> PeerSettingsManager.getInstance().removePeerSettingsByUriAndKey(conversationId, "setting_show_gallery_files")
        }
        (fragment as? SettingsListener)?.onSettingsUpdated("save_media_gallery")
    }
}
