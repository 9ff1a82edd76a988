package unnamed

/**
 * A request for the SIM slot to send with: ChatUtils.requestSimSlotId reports the chosen slot
 * (onStateChanged) or the cancelled choice (onFinished).
 */
interface SimSlotRequest : ActionListener
