package unnamed

/**
 * Builds a dialog with [dialogId]; [arguments], when given, travel with the dialog's actions.
 */
fun createWmcDialog(dialogId: String, arguments: TypedBundle?, init: DialogBuilder.() -> Unit): WMCDialog {
    val builder = DialogBuilder(dialogId)
    if (arguments != null) {
        builder.primaryBundle = arguments
    }
    builder.init()
    return builder.build()
}
