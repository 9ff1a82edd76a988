package unnamed

/**
 * View type of the dialog's time picker (type 4); the time picker needs no other data.
 */
class ChatListFactory : ViewTypeBuilder() {

    override fun build(): TypedParcelable {
        return DialogTimeViewType(4)
    }
}
