/*
 * Holds four configuration key paths, for an enabled flag, a URL, a user name and a password, each
 * with its own default path.
 */
package unnamed

data class AnalyticsApiParams(
        val availabilityKey: String = "/application/serviceproviderext/jpki/jpkienabled",
        val urlKey: String = "/application/serviceproviderext/jpki/jpkiwaurl",
        val usernameKey: String = "/application/serviceproviderext/jpki/jpkiwauser",
        val passwordKey: String = "/application/serviceproviderext/jpki/jpkiwapwd")
