package unnamed

/**
 * Told when a delete operation has ended; the delete-side twin of [EditCallback].
 */
interface DeleteCallback {

    /**
     * @param completed whether the delete was applied
     */
    fun onDeleted(completed: Boolean)
}
