package unnamed

import com.lanretix.android.cmail.chats.links.objects.FavIconData

/**
 * Orders favicon candidates from the largest to the smallest; unknown sizes (-1) come last.
 */
object FavIconComparator : Comparator<FavIconData> {
    override fun compare(first: FavIconData, second: FavIconData): Int = second.size.compareTo(first.size)
}
