package unnamed

/**
 * Told by UserInputImpl of every [UserInputEvent] (added with UserInputImpl.add).
 */
interface UserInputListener {
    fun onUserInputEvent(event: UserInputEvent)
}
