package unnamed

import androidx.annotation.WorkerThread

/**
 * Told when the suggestion chip list of a chatbot chat changes: a newer chatbot message brought
 * other suggestions, or the history changed and the list was loaded again.
 */
interface ChipListListener {

    /**
     * Called on the presenter's events strand with the current chip list, which is empty when the
     * latest chatbot message has no suggestions.
     */
    @WorkerThread
    fun onChipListUpdate(chipList: ChatbotChipList)
}
