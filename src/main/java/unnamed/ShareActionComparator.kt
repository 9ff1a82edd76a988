package unnamed

/**
 * Orders the expanded quick share actions by the index each was given (its quick share mode), so
 * Camera (0), Audio (1), Location (2) and Sticker (3) keep their places in the row.
 */
object ShareActionComparator : Comparator<QuickShareAction> {
    override fun compare(first: QuickShareAction, second: QuickShareAction): Int =
        first.mQuickShareMode.compareTo(second.mQuickShareMode)
}
