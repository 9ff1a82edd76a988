/*
 * A feature toggle whose kind chooses the rule. Kind 1 is on only when a remote flag is true and
 * the remote config is available. Other kinds report an available app upgrade. The result is true
 * when the new-version URL is not empty. It is also true when the URL is empty and either a
 * mandatory upgrade is recorded or the stored latest version differs from the current one.
 */
package unnamed

class NameBuilder(val kind: Int) : FeatureToggle {

    override fun isFeatureEnabled(): Boolean {
        return when (kind) {
            1 -> {
                val config = RemoteConfig.instance
                config.getBoolean(
                    "/application/capdiscovery/ext/joyn/lastseenactive",
                    false
                ) && config.isAvailable
            }
            else -> {
                val config = RemoteConfig.instance
                var enabled = false
                // A non-empty URL skips the checks below, and result stays true.
                val empty = config.getString("/application/serviceproviderext/appupgrade/newversioncheckurl", 0).isEmpty()
                var result = true
                if (empty) {
                    if (ErrorCodes.getMandatoryUpgrade() == null) {
                        val currentVersion = AppUtils.getCurrentVersionName()
                        val latestVersion = PreferencesManager.getInstance(true)
                            .getString("app_upgrade_app_latest_version", AppUtils.getCurrentVersionName())
                        if (currentVersion != latestVersion) {
                            enabled = true
                        }
                    } else {
                        enabled = true
                    }
                    result = enabled
                }
                result
            }
        }
    }

    companion object {
        @JvmStatic
        fun concat(first: String?, second: String?): String {
            // Kotlin turns a null operand into "null", so concat(null, "x") returns "nullx".
            return first + second
        }
    }
}
