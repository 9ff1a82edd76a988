/*
 * A menu action that resets settings. It reports itself editable only when the bindable settings
 * under settingItem's key hold at least one editable leaf. That leaf is found by a recursive
 * search through groups. When handled, it shows the presenter a reset dialog with positive and
 * negative buttons. messageMode chooses how the title and subtitle text are built.
 */
package unnamed

import android.content.Context
import androidx.core.content.ContextCompat
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.settings.SettingsManager
import com.dortatra.wcl.COMLibApp

/**
 * This class represents the action to reset all settings.
 */
class ResetSettingsItem(
    val messageMode: Int,
    val titleResId: Int,
    val messageResId: Int,
    val settingItem: AppSettingKey<*>
) : CustomRequest.MenuAction() {
    /**
     * Resolves the theme attribute to a resource id, then to a color int using the app context.
     */
    override fun getPriority(): Int {
        return ContextCompat.getColor(
            COMLibApp.getContext(),
            AttributeManager.INSTANCE.getResourceId(R.attr.resetSettingTextColor)
        )
    }

    // The setting is editable if at least one of the child items is editable
    override fun isEditable(): Boolean {
        return containsActiveItem((SettingsManager.getInstance() as AppSettingsManager).getBindableSettings(
            settingItem.key
        ))
    }

    override fun handle(presenter: ResultForwardingFragment) {
        val dialogBuilder: DialogBuilder = DialogBuilder("com.lanretix.android.cmail.SETTINGS_RESET")
        val positiveButton: ContentBuilder = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        positiveButton.text = R.string.dialog_reset.toString()
        dialogBuilder.addItem(positiveButton)
        val negativeButton: ContentBuilder = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        negativeButton.text = R.string.dialog_cancel.toString()
        dialogBuilder.addItem(negativeButton)
        val message: Int = messageResId
        val title: Int = titleResId
        // In mode 0, the string forms of the title and message ids are placed in the dialog. Any
        // other mode value is itself used as a string resource id, and its text becomes the single
        // format argument for both the title and the message.
        if (messageMode == 0) {
            dialogBuilder.title = title.toString()
            dialogBuilder.subtitle = message.toString()
            dialogBuilder.show(presenter)
        } else {
            val context: Context = COMLibApp.getContext()
            val formatArgs = arrayOfNulls<Any>(1)
            formatArgs[0] = context.getString(messageMode)
            dialogBuilder.setTitle(context.getString(title, *formatArgs))
            dialogBuilder.setSubtitle(context.getString(message, *formatArgs))
            dialogBuilder.show(presenter)
        }
    }

    companion object {
        /**
         * Checks whether a list of settings contains at least one editable item
         *
         * @param dataList the dataList to look at
         * @return true if there is an editable setting value
         */
        @JvmStatic
        fun containsActiveItem(dataList: List<BaseSetting>): Boolean {
            for (setting in dataList) {
                // A group counts only if one of its descendants is editable, so an empty group
                // never does.
                if (setting.type.isGroup) {
                    if (containsActiveItem((setting as CompositeRequest).children)) {
                        return true
                    }
                } else {
                    // A leaf counts only when it has an enabled condition, is visible, and its
                    // callbacks report it editable. The first match returns true, and an empty
                    // list gives false.
                    if ((setting.enabledCondition != null) && setting.isVisible() && setting.callbacks.isEditable()) {
                        return true
                    }
                }
            }
            return false
        }
    }
}
