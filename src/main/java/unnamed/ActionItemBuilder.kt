package unnamed

import android.os.Bundle

/**
 * Builds one choice of a chooser dialog ([WMCDialog.addItem]): its action id, its label, whether it
 * can be picked, and the extras handed back when it is.
 */
class ActionItemBuilder(@JvmField val id: String) {

    var label: CharSequence = ""

    var enabled: Boolean = true

    var extras: TypedBundle = TypedBundle(Bundle())

    /** The preferred choice of the chooser: listed ahead of the other choices (see [WMCDialog.addItem]). */
    var primary: Boolean = false

    fun setText(text: CharSequence): ActionItemBuilder {
        this.label = text
        return this
    }

    /** A choice that can't be picked is shown but doesn't react, as [OverlaySheetBuilder] options. */
    fun build(): ChatOption {
        return OverlaySheetBuilder(id).also {
            it.title = label
            it.extras = extras
            it.enabled = enabled
        }.build()
    }
}
