/*
 * Keeps the latest version string and upgrade URL it is given, plus a fixed buildCode of 533110;
 * whatsNew is accepted but not stored.
 */
package unnamed

class VersionInfo(latestVersion: String,
                  upgradeUrl: String,
                  whatsNew: String) {
    val latestVersion: String
    val upgradeUrl: String
    val buildCode = 533110

    init {
        this.latestVersion = latestVersion
        this.upgradeUrl = upgradeUrl
    }

}
