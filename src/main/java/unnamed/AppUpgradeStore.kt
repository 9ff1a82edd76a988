package unnamed

import android.text.TextUtils
import com.lanretix.android.cmail.R
import com.dortatra.wcl.COMLibApp

/**
 * The mandatory upgrade the app is waiting on, as the mandatory upgrade dialog shows it
 * (BaseActivity asks for the dialog when a required version is stored and differs from this one).
 */
object AppUpgradeStore {

    /**
     * The pending mandatory upgrade, or null when none is required: no required version stored,
     * or this app already is the stored latest version.
     */
    @JvmStatic
    val pendingUpgrade: PendingUpgrade?
        get() {
            if (!ErrorCodes.isAppUpdateAvailable) {
                return null
            }
            val version = ErrorCodes.getMandatoryUpgrade() ?: return null
            val context = COMLibApp.getContext()
            return PendingUpgrade(
                context.getString(R.string.app_upgrade_title),
                context.getString(R.string.rollout_mandatory_update),
                UpgradeInformation(version)
            )
        }

    /**
     * Dialog title and message of a mandatory upgrade plus its upgrade values read by config path.
     */
    class PendingUpgrade(val title: String, val message: String, val information: UpgradeInformation)

    /**
     * Upgrade values by remote config path ("" when unset); the upgrade url is the required
     * version's own upgrade page when it has one, as AppUpgradeManager.doUpgradeApp opens it.
     */
    class UpgradeInformation(private val version: VersionInfo) {

        fun getValue(path: String): Any {
            if (path == "/application/serviceproviderext/appupgrade/upgradeurl" && !TextUtils.isEmpty(version.upgradeUrl)) {
                return version.upgradeUrl
            }
            return RemoteConfig.instance.getString(path, "")
        }
    }
}
