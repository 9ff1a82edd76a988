package unnamed

/**
 * State of a composer's recipients and chosen technology.
 */
interface ComposerStateListener {

    fun hasRecipients(): Boolean

    fun hasLatchedTech(): Boolean

    fun onTechChanged()

    fun pauseTechSwitch()

    fun getSearchMode(): Int
}
