package unnamed

/**
 * Told by UserInputImpl of every [UserInputEvent] (added with UserInputImpl.addListener).
 */
interface UserInputListener {
    fun onUserInputEvent(event: UserInputEvent)
}
