/*
 * Mutable builder for a WMCDialog. Callers set fields or add items and actions, then call build or
 * show; each build makes a new dialog from the current state. The items and actions lists are
 * handed to WMCDialog as they are, and show passes the built dialog to WmcDialogHelper.showDialog.
 */
package unnamed

import android.os.Bundle

class DialogBuilder(val dialogId: String) {
    var isCancelable: Boolean = true
    var isVisible: Boolean = true
    var isSelected: Boolean = false
    /**
     * JvmName renames the property setter so it does not clash on the JVM with the chainable
     * setTitle(CharSequence) below.
     */
    @set:JvmName("assignTitle")
    var title: CharSequence = ""
    @set:JvmName("assignSubtitle")
    var subtitle: CharSequence = ""
    var isExpanded: Boolean = false
    var viewType: TypedParcelable? = null
    var primaryBundle: TypedBundle = TypedBundle(Bundle())
    var secondaryBundle: TypedBundle = TypedBundle(Bundle())
    val items = ArrayList<WmcDialogAction>()
    val actions = ArrayList<ChatOption>()

    fun build() =
        WMCDialog(
            dialogId,
             isCancelable,
             isVisible,
             isSelected,
            title,
            subtitle,
             isExpanded,
            items,
            actions,
            primaryBundle,
            secondaryBundle,
            null,
            viewType
        )

    /**
     * Returns the builder for chaining, unlike setSubtitle.
     */
    fun setTitle(title: CharSequence): DialogBuilder {
        this.title = title
        return this
    }

    fun setSubtitle(subtitle: CharSequence) {
        this.subtitle = subtitle
    }

    /**
     * The action is built at once, so later changes to the OverlaySheetBuilder have no effect.
     */
    fun addAction(action: OverlaySheetBuilder): DialogBuilder {
        actions.add(action.build())
        return this
    }

    fun addItem(item: ContentBuilder) {
        items.add(item.build())
    }

    fun setViewType(type: ViewTypeBuilder) {
        this.viewType = type.build()
    }

    fun show(chatView: ConversationView?) {
        WmcDialogHelper.showDialog(chatView, build())
    }

    /** Texts given as string resources are resolved when shown (resolveStringOrText). */
    fun withTitle(titleResId: Int) {
        // The resource id is stored as its decimal string, e.g. 42 becomes "42".
        this.title = titleResId.toString()
    }

    fun withText(textResId: Int) {
        this.subtitle = textResId.toString()
    }

    fun withNegativeButton(textResId: Int) {
        // The negative button is stored as an item under the dialog's NEGATIVE key; the positive
        // button below works the same way.
        addItem(ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE").also { it.text = textResId.toString() })
    }

    fun withPositiveButton(textResId: Int) {
        addItem(ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE").also { it.text = textResId.toString() })
    }
}
