package unnamed

/**
 * Keeps the full generic type List<ResultItem> for code that reads it back from a type holder.
 */
class ResultItemListType : TypeHolder<List<ResultItem>>() {}
