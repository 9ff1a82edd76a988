/*
 * Lazily holds three at-sign character variants and the ASCII at-sign string.
 */
package unnamed

object MentionSymbols {
    val atSigns by lazy {
        charArrayOf(
            '@',
            '＠',//full width
            '﹫'//small
        )
    }
    val atSign by lazy { "@" }
}
