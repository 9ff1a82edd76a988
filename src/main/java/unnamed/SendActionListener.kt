package unnamed

/**
 * Sends what a composer holds, once the SIM slot is known.
 */
interface SendActionListener {

    fun sendMessage(message: String, simSlotId: Int, isScheduled: Boolean, attachments: ArrayList<*>)

    fun sendMessageWithSubject(
        simSlotId: Int,
        subject: String,
        message: String,
        attachments: List<*>?,
        fromPreview: Boolean,
        showConfirmation: Boolean
    )

    /** Asks which SIM slot to send with; the answer goes to [request]. */
    fun onSimSlotRequested(request: SimSlotRequest)
}
