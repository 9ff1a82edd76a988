package unnamed

/**
 * Predicate that keeps only items whose type is 0.
 */
object TypeZeroFilter: Function1<ChatListItem2, Boolean> {
    override fun invoke(value: ChatListItem2) = value.type == 0
}
