package unnamed

/**
 * Kind of a row in a dialog list: TITLE marks a section title row, which names the option that
 * follows it.
 */
enum class DialogCategory {
    TITLE
}
