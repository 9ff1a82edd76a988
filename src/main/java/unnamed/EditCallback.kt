package unnamed

/**
 * Told when an edit operation has ended.
 */
interface EditCallback {

    /**
     * @param completed whether the edit was applied
     */
    fun onEdited(completed: Boolean)
}
