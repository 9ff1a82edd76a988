package unnamed

/**
 * Orders history listeners for HistoryManagerImpl's notifications: higher priority first.
 * The sort is stable, so listeners of the same priority keep their subscription order.
 */
class EntriesChangeNotifier : Comparator<ConversationHistoryListener> {
    override fun compare(a: ConversationHistoryListener, b: ConversationHistoryListener): Int =
        b.getPriority().compareTo(a.getPriority())
}
