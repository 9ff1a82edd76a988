package unnamed

/**
 * Input check of the database configuration screen, where the user enters the IMEI that the
 * database key was made with (see the IMEI handling of WmcApplication's old keys): 15 digits.
 */
object DatabaseUrlValidator {

    @JvmField
    val URL_PATTERN = Regex("\\d{15}")
}
