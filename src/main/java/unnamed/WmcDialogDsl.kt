package unnamed

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import java.util.concurrent.ConcurrentHashMap

/**
 * Small builder for a plain [WMCDialog]: a title, a message and its buttons, all given as string
 * resources, resolved with the fragment that shows the dialog.
 *
 * @param fragment The fragment the dialog is shown from (resolves the texts)
 * @param dialogId The id the dialog's results are reported with
 * @param cancellable Whether back and a touch outside cancel the dialog
 * @param accessible Whether accessibility services see the dialog content; WMCDialog has no field
 * for it, so it is kept by dialog id in [WmcDialogAccessibility] and WMCDialogFragment applies it
 * to its root view
 */
fun wmcDialog(
    fragment: Fragment,
    dialogId: String,
    cancellable: Boolean = true,
    accessible: Boolean = true,
    init: WmcDialogSpec.() -> Unit
): WMCDialog {
    val spec = WmcDialogSpec().apply(init)
    val context = fragment.requireContext()
    WmcDialogAccessibility.setAccessible(dialogId, accessible)
    val actions = ArrayList<WmcDialogAction>()
    for (button in spec.buttons) {
        actions.add(ContentBuilder(button.first).setText(context.getString(button.second)).build())
    }
    return WMCDialog(
        dialogId,
        cancellable,
        cancellable,
        false,
        if (spec.title != 0) context.getString(spec.title) else "",
        if (spec.message != 0) context.getString(spec.message) else "",
        false,
        actions,
        ArrayList(),
        TypedBundle(Bundle()),
        TypedBundle(Bundle()),
        null,
        null
    )
}

/** What the [wmcDialog] block sets: the title, the message and the buttons in their order. */
class WmcDialogSpec {
    @StringRes
    var title: Int = 0

    @StringRes
    var message: Int = 0

    /** The buttons as (action id, text resource), in the order they were declared. */
    val buttons = ArrayList<Pair<String, Int>>()

    fun negativeButton(init: WmcDialogButtonSpec.() -> Unit) {
        buttons.add(Pair("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE", WmcDialogButtonSpec().apply(init).text))
    }

    fun positiveButton(init: WmcDialogButtonSpec.() -> Unit) {
        buttons.add(Pair("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE", WmcDialogButtonSpec().apply(init).text))
    }
}

/** A [WmcDialogSpec] button: its text resource. */
class WmcDialogButtonSpec {
    @StringRes
    var text: Int = 0
}

/**
 * The dialog ids built with accessible = false: their content is hidden from accessibility services
 * when WMCDialogFragment shows them.
 */
object WmcDialogAccessibility {
    private val hiddenDialogIds: MutableSet<String> = ConcurrentHashMap.newKeySet()

    fun setAccessible(dialogId: String, accessible: Boolean) {
        if (accessible) hiddenDialogIds.remove(dialogId) else hiddenDialogIds.add(dialogId)
    }

    @JvmStatic
    fun isAccessible(dialogId: String): Boolean = !hiddenDialogIds.contains(dialogId)
}
