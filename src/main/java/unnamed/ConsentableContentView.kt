package unnamed

/**
 * Screen whose accept/reject buttons follow the consent given in its content.
 */
interface ConsentableContentView {
    fun updateButtonsState(enabled: Boolean)
}
