package unnamed

/**
 * View type of the dialog's time picker (type 4); the time picker needs no other data.
 */
class ChatListFactory : CalendarBuilderBase() {

    override fun createRange(): TypedParcelable {
        return DialogTimeViewType(4)
    }
}
