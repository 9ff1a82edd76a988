/*
 * Pairs an input source with a mutable window size, 256 × 1024 by default.
 */
package unnamed

class SourceWindow(val source: InputSource) {
    var windowSize: Long = 256L * 1024
}
