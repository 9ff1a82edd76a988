/*
 * Backs a settings toggle whose current value comes from ContactUtils2.isNabMode. A change does
 * not set the mode itself; it shows a confirmation dialog instead. Turning on shows a dialog with
 * enable wording under the ENABLE_NAB id, and turning off shows one with disable wording under the
 * DISABLE_NAB id. Both dialogs have Cancel as the negative action and carry empty bundles.
 */
package unnamed

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.R

class NabToggleItem : ToggleSetting.ToggleCallback() {

    override fun getValue(): Boolean {
        return ContactUtils2.isNabMode
    }

    /**
     * value is the requested new state; nothing here writes the mode, so getValue keeps reporting
     * the old state until the mode is changed.
     */
    override fun onStateChanged(fragment: ResultForwardingFragment, adapter: RecyclerView.Adapter<*>?, value: Boolean) {
        if (value) {
            val data = TypedBundle(Bundle())
            val dialogData = TypedBundle(Bundle())

            val actions: MutableList<WmcDialogAction> = mutableListOf()
            val options: MutableList<ChatOption> = mutableListOf()

            // The negative action is added before the positive one, and the list is passed to
            // WMCDialog in that order.
            ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
                    .apply {
                        text = R.string.dialog_cancel.toString()
                    }
                    .build()
                    .also {
                        actions.add(it)
                    }

            ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                    .apply {
                        text = R.string.dialog_confirm.toString()
                    }
                    .build()
                    .also {
                        actions.add(it)
                    }

            // Apart from the wording, this id is the only argument that differs between the two
            // branches, so it is what tells the enable dialog from the disable one.
            val dialog = WMCDialog("com.lanretix.android.cmail.SETTINGS_ENABLE_NAB",
                    false,
                    true,
                    false,
                    R.string.setting_use_nab_title.toString(),
                    R.string.nab_enable_warning.toString(),
                    false,
                    actions,
                    options,
                    data,
                    dialogData,
                    null,
                    null
            )

            WmcDialogHelper.showDialog(fragment, dialog)
        } else {
            val data = TypedBundle(Bundle())
            val dialogData = TypedBundle(Bundle())

            val actions: MutableList<WmcDialogAction> = mutableListOf()
            val options: MutableList<ChatOption> = mutableListOf()

            ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
                    .apply {
                        text = R.string.dialog_cancel.toString()
                    }
                    .build()
                    .also {
                        actions.add(it)
                    }

            ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                    .apply {
                        text = R.string.dialog_disable.toString()
                    }
                    .build()
                    .also {
                        actions.add(it)
                    }

            val dialog = WMCDialog("com.lanretix.android.cmail.SETTINGS_DISABLE_NAB",
                    false,
                    true,
                    false,
                    R.string.nab_disable_warning_title.toString(),
                    R.string.nab_disable_warning.toString(),
                    false,
                    actions,
                    options,
                    data,
                    dialogData,
                    null,
                    null
            )

            WmcDialogHelper.showDialog(fragment, dialog)
        }
    }
}
