package unnamed

/**
 * Which contacts are written to the device's raw contacts. RawContactsModeObserver acts on the
 * ordinal: DISABLED deletes them all, ALL runs a full sync, RCS_ONLY follows the contacts cache.
 */
enum class RawContactsMode {
    DISABLED,
    ALL,
    RCS_ONLY
}
