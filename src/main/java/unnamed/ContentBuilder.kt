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

    fun setExtras(extras: TypedBundle) {
        this.extras = extras
    }

    fun setText(text: CharSequence) {
        this.text = text
    }
}
