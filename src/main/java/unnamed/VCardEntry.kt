package unnamed

/**
 * One contact of a vCard file as the vCard list shows it: name, first e-mail, first phone number
 * and photo bytes, each null when the card has none.
 */
data class VCardEntry(
    val name: String?,
    val email: String?,
    val number: String?,
    val photo: ByteArray?
)
