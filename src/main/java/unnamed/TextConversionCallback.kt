package unnamed

/**
 * Answer of the unsupported characters dialog shown when an SMS text of the composer would change
 * on GSM conversion: once the user accepts, the message is sent again as typed.
 */
class TextConversionCallback(
    private val fragment: SingleChatComposerFragment,
    private val message: String,
    private val simSlotId: Int
) : ChatUtils.OperationCallback {

    override fun onComplete() {
        fragment.sendMessage(message, simSlotId, false, ArrayList<Any>())
    }
}
