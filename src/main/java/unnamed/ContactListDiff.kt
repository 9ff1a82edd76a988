package unnamed

/**
 * Change descriptions between two versions of a contacts list row, used as adapter payloads so
 * that only the changed part of a row is bound again.
 */
class ContactListDiff {

    /**
     * The part of a row that changed.
     */
    enum class ContactChangePayload {
        NAME,
        AVATAR,
        POINT,
        LABEL,
        ORGANIZATION,
        MOOD,
        EXTRA_INFO,
        RCSE_ICON,
        CAPS_VISIBILITY,
        READ,
        ARCHIVED,
        VISIBILITY
    }
}
