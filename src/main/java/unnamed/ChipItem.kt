package unnamed

/**
 * A mention chip of the chat input: a chatbot (type 0), one participant (type 1) or all
 * participants (type 2). The chips of a conversation are kept by ConversationHistoryStore.
 */
interface ChipItem {

    /**
     * The kind of mention: 0 chatbot, 1 participant, 2 all participants.
     */
    fun getType(): Int

    /**
     * The text the mention shows in the input.
     */
    fun toChip(): ChipIcon
}
