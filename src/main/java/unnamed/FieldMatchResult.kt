package unnamed

/**
 * The spans where search terms hit one field of a contact or chat, and which field it is.
 */
class FieldMatchResult(@JvmField val type: MatchType, @JvmField val spans: List<MatchSpan>) {

    enum class MatchType {
        MATCH_NAME,
        MATCH_NUMBER,
        MATCH_EMAIL,
        MATCH_ORGANIZATION,
        MATCH_CONTENT
    }
}
