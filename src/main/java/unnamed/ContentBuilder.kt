package unnamed

import android.os.Bundle

class ContentBuilder(@JvmField val id: String) {
    /**
     * Defaults to empty text and an empty bundle, so build works even if no setter was called.
     */
    @JvmField
    var text: CharSequence = ""
    @JvmField
    var extras: TypedBundle = TypedBundle(Bundle())

    fun build(): WmcDialogAction {
        return WmcDialogAction(id, text, extras)
    }

    fun setExtras(extras: TypedBundle): ContentBuilder {
        this.extras = extras
        return this
    }

    fun setText(text: CharSequence): ContentBuilder {
        this.text = text
        return this
    }

    companion object {
        /**
         * Starts the builder of a dialog button with [actionId]; [value] is the dialog content it
         * belongs to and must not be null ([name] names it in the error).
         */
        @JvmStatic
        fun createButton(value: Any?, name: String, actionId: String): ContentBuilder {
            requireNotNull(value) { "$name must not be null" }
            return ContentBuilder(actionId)
        }
    }
}
