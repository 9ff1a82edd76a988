package unnamed

/**
 * The Wi-Fi signal levels the app tells apart, from no signal to excellent; their count is the
 * number of buckets an RSSI value is sorted into (0..4, as the signal rating dialog shows them).
 */
enum class SignalLevel {
    NONE,
    POOR,
    FAIR,
    GOOD,
    EXCELLENT
}
