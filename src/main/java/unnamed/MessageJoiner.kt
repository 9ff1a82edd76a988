package unnamed

/**
 * Joins the parts of a dialog message: the text, then what is appended to it.
 */
object MessageJoiner {

    @JvmStatic
    fun join(text: CharSequence?, appended: CharSequence?): String = "${text ?: ""}${appended ?: ""}"
}
