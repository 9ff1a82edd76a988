package unnamed

/**
 * Retrieves the app rating feedback e-mail recipients from the configuration
 * key "/application/serviceproviderext/apprating/sendfeedback/emailrecipients".
 *
 * The configured value is pipe-delimited.
 */
object FeedbackEmailConfig {
    @JvmStatic
    fun getFeedbackEmailRecipients(): String {
        // An absent key yields an empty string, and the replacement below leaves it empty.
        val emailRecipients = RemoteConfig.instance.getString(
            "/application/serviceproviderext/apprating/sendfeedback/emailrecipients",
            ""
        )
        // return email recipients as comma-delimited
        return emailRecipients.replace("|", ",")
    }
}
