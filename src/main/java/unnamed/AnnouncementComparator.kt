package unnamed

/**
 * Orders pending announcements for the rollout bar: the announcement with the higher type bit
 * comes first, and two announcements of the same type count as one.
 */
class AnnouncementComparator : Comparator<AnnouncementParams> {
    override fun compare(first: AnnouncementParams, second: AnnouncementParams): Int {
        return second.type.compareTo(first.type)
    }
}
