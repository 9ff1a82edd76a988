package unnamed

import android.os.Bundle
import android.view.View
import com.lanretix.android.cmail.R
import java.util.UUID

/**
 * Creates the DialogOptions for all radio list items.
 *
 * Shows a dialog with the various elements
 */
public class RadioDialogClickListener(val host : SettingsListAdapter, val dialogData : BaseSetting) : View.OnClickListener
{
    // Casts dialogData to ListProperty and its callbacks to ListProperty.ListItemBinder; any other
    // setting type throws ClassCastException here.
    override fun onClick(view : View?)
    {
        with(host) {
            @Suppress("UNCHECKED_CAST")
            val setting = dialogData as ListProperty<Any>

            val dialogId = setting.settingId
            val normalExtras = TypedBundle(Bundle())
            val resultExtras = TypedBundle(Bundle())
            val buttons : MutableList<WmcDialogAction> = ArrayList()
            val options : MutableList<ChatOption> = ArrayList()

            val adapterSource = setting.callbacks as ListProperty.ListItemBinder<Any>
            val context = fragment

            val title = adapterSource.getTitleText(context, setting).toString()
            // A zero titleOrMessageText gives an empty message; otherwise the numeric value itself
            // is turned into text, not looked up as a resource.
            val message = if (setting.titleRes2 != 0) (setting.titleRes2).toString() else ""

            val dialog = WMCDialog(
                dialogId, true, true, false, title, message, false,
                buttons, options, normalExtras, resultExtras, null, null)

            val currentValue = (setting.callbacks as ListProperty.ListItemBinder<Any>).defaultItem()
            val choices = setting.items

            // indexOf returns -1 when the default item is not among the choices, so then every row
            // shows the off radio icon.
            val index = choices.indexOf(currentValue)

            for (i in choices.indices) {
                val option = choices[i]

                // Only the row whose position equals the default item's index gets the on icon, so
                // at most one row appears selected.
                val currentDrawable1 = if (index == i) R.attr.radioButtonOn else R.attr.radioButtonOff
                val icon = AttributeManager.INSTANCE.getResourceId(currentDrawable1)
                val name = (setting.callbacks as ListProperty.ListItemBinder<Any>).formatLabel(option)

                val extras = TypedBundle(Bundle())
                // The row position goes into the extras so the dialog result can tell which choice
                // was picked; positions follow the choices list order.
                extras.putSerializable("com.lanretix.android.cmail.INDEX", i)

                // Every row gets a random item id; rows are told apart by the index in their extras.
                val dialogOption = OverlaySheetBuilder(UUID.randomUUID().toString())
                dialogOption.setTitle(name)
                dialogOption.background = icon
                dialogOption.extras = extras

                dialog.addOption(dialogOption)
            }

            // Options are added before show, so the dialog opens with the full list; an empty
            // choices list shows a dialog with no rows.
            WmcDialogHelper.showDialog(context, dialog)
        }
    }
}
