package unnamed

/**
 * One-time UI event of the location screen about a map entry: the entry type (5 = dropped pin,
 * the type its marker was made with) and the marker info made for it.
 */
class EntryEvent(val type: Int, val entry: MarkerInfo)
